package com.talreren.ddn;

/**
 * Codes are plain int constants, so they can serve as switch labels in throwExceptionIfNeeded and
 * be compared directly with getErrorCode. DM_SUCCESS is the only non-negative value. By their own
 * descriptions, the -100xx codes are general errors and the -200xx codes concern licensing.
 */
public class EnumDDNErrorCode {
    public final static int DM_SUCCESS                               = 0;
    public final static int DM_UNKNOWN                               = -10000; ///< Unknown error.
    public final static int DM_NO_MEMORY                             = -10001; ///< No enough memory (RAM) to run the program.
    public final static int DM_NULL_REFERENCE                        = -10002; ///< Null pointer or reference.
    public final static int DM_LICENSE_INVALID                       = -10003; ///< License is invalid.
    public final static int DM_LICENSE_EXPIRED                       = -10004; ///< License has expired.
    public final static int DM_FILE_NOT_FOUND                        = -10005; ///< No such file.
    public final static int DM_IMAGE_READ_FAILED                     = -10012; ///< Cannot read the image.
    public final static int DM_TIMEOUT                               = -10026; ///< The operation is timeout.
    public final static int DM_JSON_PARSE_FAILED	                 = -10030; ///< JSON parsing failed.
    public final static int DM_JSON_TYPE_INVALID	                 = -10031; ///< Invalid JSON type.
    public final static int DM_JSON_KEY_INVALID	                 = -10032; ///< Invalid JSON key.
    public final static int DM_JSON_VALUE_INVALID	                 = -10033; ///< Invalid JSON value.
    public final static int DM_JSON_NAME_KEY_MISSING                = -10034; ///< Missing the key of the JSON object name.
    public final static int DM_JSON_NAME_VALUE_DUPLICATED	         = -10035; ///< Duplicated JSON object name.
    public final static int DM_TEMPLATE_NAME_INVALID                 = -10036; ///< Invalid template name.
    public final static int DM_JSON_NAME_REFERENCE_INVALID           = -10037; ///< Invalid name reference.
    public final static int DM_PARAMETER_VALUE_INVALID               = -10038; ///< The parameter value is invalid.
    public final static int DM_SET_MODE_ARGUMENT_ERROR               = -10051; ///< Error setting mode argument.
    public final static int DM_GET_MODE_ARGUMENT_ERROR               = -10055; ///< Error getting mode argument.
    /**
     * The declaration order does not follow the numeric values; -10060 is listed before -10057.
     * Only the value matters when comparing codes.
     */
    public final static int DM_IMAGE_ORIENTATION_INVALID             = -10060;
    public final static int DM_QUADRILATERAL_INVALID                 = -10057; ///< Invalid quadrilateral.

    /**
     * throwExceptionIfNeeded suppresses most license codes. It still throws
     * DM_HANDSHAKE_CODE_INVALID, DM_LICENSE_INTERFACE_CONFLICT and DM_INSTANCE_COUNT_OVER_LIMITED,
     * since they are not in its case list.
     */
    public final static int DM_NO_LICENSE                            = -20000; ///< No license is found.
    public final static int DM_HANDSHAKE_CODE_INVALID                = -20001; ///< Invalid handshake code.
    public final static int DM_LICENSE_BUFFER_FAILED                 = -20002; ///< Cannot read the license file(license content) and thus cannot initialize the license.
    public final static int DM_LICENSE_SYNC_FAILED                   = -20003; ///< Failed to synchronize the license.
    public final static int DM_DEVICE_NOT_MATCH                      = -20004; ///< The bound device does not match.
    public final static int DM_BIND_DEVICE_FAILED                    = -20005; ///< Failed to obtain the device.
    public final static int DM_LICENSE_INTERFACE_CONFLICT            = -20006; ///< A component does not have a separate version for a specific platform. (Cannot use with the current distribution edition).
    public final static int DM_LICENSE_CLIENT_DLL_MISSING            = -20007; ///< A component requires these DLLs (e.g. TalrerenLicenseClient.dll or TalrerenVisionClient.dll) which cannot be found.
    public final static int DM_INSTANCE_COUNT_OVER_LIMITED           = -20008; ///< The number of application instances exceeds the maximum allowed.
    public final static int DM_LICENSE_INIT_SEQUENCE_FAILED          = -20009; ///< Invalid sequence. Please check that the InitLicense or InitLicenseFromServer method has been invoked.
    public final static int DM_TRIAL_LICENSE                         = -20010; ///< The trial license has expired.
    public final static int DM_FAILED_TO_REACH_DLS                   = -20200; ///< Failed to reach the Talreren License Server.



    /**
     * Lies outside both ranges above, so throwExceptionIfNeeded throws it.
     */
    public final static int DDN_CONTENT_NOT_FOUND = -50001; ///< Not found the value for the content

}
