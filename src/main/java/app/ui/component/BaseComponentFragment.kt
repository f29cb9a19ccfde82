package app.ui.component

import androidx.fragment.app.Fragment
import app.di.HasComponent

abstract class BaseComponentFragment : Fragment() {
    fun <C : Any> getComponent(componentType: Class<C>): C {
        // Throws unless the host activity implements HasComponent with a component of
        // componentType.
        return componentType.cast((activity as HasComponent<C>).component)!!
    }
}
