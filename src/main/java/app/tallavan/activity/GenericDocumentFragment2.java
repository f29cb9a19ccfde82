/*
 * Fragment subclass that builds its dependency component from the parent AppComponent. It then
 * fills the inherited recognizer, the permission checker and two presenters, all after
 * super.onCreate returns.
 */
package app.tallavan.activity;

import android.content.Context;
import android.os.Bundle;

import app.di.component.AppComponent;
import app.di.component.ExportComponentImpl;
import app.di.component.FragmentComponent;
import app.di.module.GenericDocumentModule;
import app.di.module.NavigableModule;
import app.scan.jobs.CameraPermissionChecker;
import app.navigation.event.EventHandler;

import dagger.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;

import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentFieldListPresenter;

/**
 * Builds its dependency component in onCreate, then takes the recognizer and presenters from it.
 */
public final class GenericDocumentFragment2 extends GenericDocumentFragment {

 
    public FragmentComponent component;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // If getComponent returns null, the builder requirement check below throws instead of
        // building a half-wired component.
        AppComponent appComponent = getComponent(AppComponent.class);
        GenericDocumentModule genericDocumentModule = new GenericDocumentModule();
        NavigableModule navigableModule = new NavigableModule(this);
        Preconditions.checkBuilderRequirement(navigableModule, NavigableModule.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);

        // Built directly from the two modules and the parent component; the last argument is
        // passed as null.
        ExportComponentImpl c = new ExportComponentImpl(navigableModule, genericDocumentModule, appComponent, null);

   
        Intrinsics.checkNotNullExpressionValue(c, "DaggerGenericDocumentCom…is))\n            .build()");
        component = c;

        Context context = c.parent.provideContext();
        Preconditions.checkNotNullFromComponent(context);
        // Two separate permission checker instances are created, one for the fragment field and
        // one for the presenter, both from the component's context.
        checkCameraPermissionUseCase = new CameraPermissionChecker(context);

        documentRecognizer = c.formatsProvider.get();

        EventHandler handler;

        Context context2 = c.parent.provideContext();
        Preconditions.checkNotNullFromComponent(context2);

        CameraPermissionChecker checkCameraPermission = new CameraPermissionChecker(context2);

        handler = c.resultProvider.get();

        // The presenter receives the resultProvider object as its navigator and the
        // exporterProvider object as its recognition tracker. The field list presenter below takes
        // objects from the same providers and also from formatProvider.
        GenericDocumentPresenter presenter = new GenericDocumentPresenter(checkCameraPermission ,handler , c.exporterProvider.get());

        cameraPresenter = presenter;

        GenericDocumentFieldListPresenter fieldPresenter =
            new GenericDocumentFieldListPresenter(c.resultProvider.get(), c.exporterProvider.get(), c.formatProvider.get());

        fieldListPresenter = fieldPresenter;
    }

    /**
     * Only delegates to the base class; nothing built in onCreate is released here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
