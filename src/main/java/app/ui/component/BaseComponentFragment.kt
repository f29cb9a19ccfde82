package app.ui.component

import androidx.fragment.app.Fragment
import app.inject.ComponentSupplier

abstract class BaseComponentFragment : Fragment() {
    fun <C : Any> getComponent(componentType: Class<C>): C {
        // Throws unless the host activity implements ComponentSupplier with a component of
        // componentType.
        return componentType.cast((activity as ComponentSupplier<C>).component)!!
    }
}
