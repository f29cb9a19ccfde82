/*
 * Predicate that accepts an event only when it is a HealthInsuranceCardScanned.
 */
package io.gallero.sdk.ui.view.hic

import app.hic.camera.HealthInsuranceCardPresenter.HealthInsuranceCardScanned

object HicScannedFilter :
    (Any) -> Boolean {

    override operator fun invoke(event: Any): Boolean {
        return event is HealthInsuranceCardScanned
    }
}
