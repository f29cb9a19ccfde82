/*
 * A fluent builder: each setter stores one module and returns the builder for chaining, and a
 * repeated call keeps the last value. build then hands all three fields to AppComponent.
 */
package app.di;

/**
 * Collects the three modules of the SDK graph and builds its AppComponent.
 */
public final class AppComponentBuilder {
    public AppModule appModule;
    public AppModule2 appModule2;
    public StorageModule storageModule;

    public AppComponentBuilder appModule(AppModule appModule) {
        this.appModule = appModule;
        return this;
    }

    public AppComponentBuilder appModule2(AppModule2 appModule2) {
        this.appModule2 = appModule2;
        return this;
    }

    public AppComponentBuilder storageModule(StorageModule storageModule) {
        this.storageModule = storageModule;
        return this;
    }

    /**
     * A module that was never set reaches AppComponent as null. The builder itself is passed along
     * as well.
     */
    public AppComponent build() {
        return new AppComponent(appModule, appModule2, storageModule, this);
    }
}
