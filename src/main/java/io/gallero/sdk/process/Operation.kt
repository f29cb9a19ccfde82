package io.gallero.sdk.process

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Class for all supported image preprocessing operations.
 */
public sealed class Operation(
  @SerializedName("operation") public val operationType: OperationType
) : Parcelable
