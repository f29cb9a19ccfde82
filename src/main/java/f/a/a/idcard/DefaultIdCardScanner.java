/*
 * Wraps NativeIdCardScanner and translates its results into the SDK's IdScanResult model. The
 * constructor builds the native scanner from the OCR blob directory and pushes the current
 * sharpness score and the default scannable document types into it; the setters later forward
 * changes the same way. recognize splits the native fields into three groups (plain document
 * fields, MRZ fields and MRZ check digits), converts each group, then maps the recognition status
 * and document type. Field types, status and document type coming out of the native scanner are
 * mapped by enum ordinal, while document types going into it are mapped by constant name.
 */
package f.a.a.idcard;

import kotlin.collections.CollectionsKt;
import android.graphics.Bitmap;
import android.graphics.Rect;

import app.blob2.BlobManager;

import io.gallero.idcardscanner.NativeIdCardScanner;
import io.gallero.mrzscanner.model.MRZCheckDigit;
import io.gallero.mrzscanner.model.MRZCheckDigitType;
import io.gallero.mrzscanner.model.MRZField;
import io.gallero.mrzscanner.model.MRZFieldName;
import io.gallero.sdk.exceptions.ocr.OcrBlobRuntimeException;
import io.gallero.sdk.idcardscanner.IdScanResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Wrapper around native id card scanner. */
public final class DefaultIdCardScanner implements IdCardScanner {

    /**
     * Created in the constructor; every other method forwards to it.
     */
    public NativeIdCardScanner scanner;
    /**
     * Defaults to the SDK's scannable types and is pushed to the native scanner at construction.
     */
    public List<? extends IdScanResult.DocumentType> documentTypes = IdScanResult.DocumentType.Companion.getScannableTypes();
    /**
     * Returned by getAcceptedSharpnessScore without asking the native scanner; it stays 0 until
     * setAcceptedSharpnessScore is called, and IdCardFrameHandler rejects a scanner whose score is
     * 0.
     */
    public float sharpnessScore;

    public DefaultIdCardScanner(BlobManager blobManager) {
        Intrinsics.checkNotNullParameter(blobManager, "blobManager");
        String tessDataPath;
        try {
            File ocrBlobsDirectory = blobManager.getOcrBlobsDirectory();
            tessDataPath = ocrBlobsDirectory.getPath();
        } catch (IOException e) {
            //OcrBlobRuntimeException is not a checked exception
            throw new OcrBlobRuntimeException("OCR trained data is not available.");
        }

        Intrinsics.checkNotNullExpressionValue(tessDataPath, "tessDataPath");
        NativeIdCardScanner iScan = new NativeIdCardScanner(tessDataPath,  false);
        this.scanner = iScan;
        // Field initializers have already run at this point, so this forwards 0f, and the
        // documentTypes read below is the default list.
        iScan.setAcceptedSharpnessScore(sharpnessScore);

        // This is the same conversion as setDocumentTypes: each type is mapped by name and the
        // list is passed to setAcceptedDocumentTypes. Keep the two in step.
        NativeIdCardScanner nativeScanner = this.scanner;
        List<? extends IdScanResult.DocumentType> list = this.documentTypes;
        // collectionSizeOrDefault returns the list's size here, so the array list is presized to
        // hold one native type per entry.
        ArrayList nativeTypes = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator<? extends IdScanResult.DocumentType> it = list.iterator();
        while (it.hasNext()) {
            // Enum.valueOf throws IllegalArgumentException if the native enum has no constant with
            // the same name, which would abort construction.
            nativeTypes.add(io.gallero.idcardscanner.IdScanResult.DocumentType.valueOf(it.next().name()));
        }
        nativeScanner.setAcceptedDocumentTypes(nativeTypes);
    }

    /**
     * Runs the native scan on one NV21 frame, passes the crop rectangle and deep-scan flag through
     * unchanged, and converts whatever the scan returns.
     */
    @Override
    public IdScanResult recognize(byte[] nv21, int width, int height, int orientation, Rect finderRect, boolean deepScanEnabled) {
        IdScanResult nativeIdScanResult;
        Intrinsics.checkNotNullParameter(nv21, "nv21");
        MRZFieldName type;
        IdScanResult.Field.Type fieldType;
        IdScanResult.RecognitionStatus recognitionStatus;
        IdScanResult.DocumentType status;
        // A null native result makes recognize return null; otherwise all three field groups and
        // both enums are converted.
        io.gallero.idcardscanner.IdScanResult it = scanner.scanNv21(nv21,  width,  height,  orientation, finderRect, deepScanEnabled);
        if (it == null) {
            nativeIdScanResult = null;
        } else {
            Iterable<io.gallero.idcardscanner.IdScanResult.Field> fields = it.getFields();
            ArrayList nonMrzFields = new ArrayList();
            for (Object nextItem : fields) {
                // First pass: fields whose native type is not an MRZ type become plain document
                // fields.
                if (!((io.gallero.idcardscanner.IdScanResult.Field) nextItem).getType().isMrzType()) {
                    nonMrzFields.add(nextItem);
                }
            }
            ArrayList resultFields = new ArrayList(CollectionsKt.collectionSizeOrDefault(nonMrzFields, 10));
            Iterator fieldIterator = nonMrzFields.iterator();
            while (true) {
                if (!fieldIterator.hasNext()) {
                    break;
                }

                io.gallero.idcardscanner.IdScanResult.Field field = (io.gallero.idcardscanner.IdScanResult.Field) fieldIterator.next();
                Bitmap visualSource;
                // mapped by the ordinal of the native field type
                switch (field.getType().ordinal()) {
                    // Any ordinal not listed, including 0, maps to Invalid. The mapping follows
                    // the native enum's declaration order, so reordering that enum changes results
                    // without a compile error.
                    case 1:
                        fieldType = IdScanResult.Field.Type.ID;
                        break;
                    case 2:
                        fieldType = IdScanResult.Field.Type.Surname;
                        break;
                    case 3:
                        fieldType = IdScanResult.Field.Type.GivenNames;
                        break;
                    case 4:
                        fieldType = IdScanResult.Field.Type.MaidenName;
                        break;
                    case 5:
                        fieldType = IdScanResult.Field.Type.BirthDate;
                        break;
                    case 6:
                        fieldType = IdScanResult.Field.Type.Nationality;
                        break;
                    case 7:
                        fieldType = IdScanResult.Field.Type.Birthplace;
                        break;
                    case 8:
                        fieldType = IdScanResult.Field.Type.ExpiryDate;
                        break;
                    case 9:
                        fieldType = IdScanResult.Field.Type.PIN;
                        break;
                    case 10:
                        fieldType = IdScanResult.Field.Type.EyeColor;
                        break;
                    case 11:
                        fieldType = IdScanResult.Field.Type.Height;
                        break;
                    case 12:
                        fieldType = IdScanResult.Field.Type.IssueDate;
                        break;
                    case 13:
                        fieldType = IdScanResult.Field.Type.IssuingAuthority;
                        break;
                    case 14:
                        fieldType = IdScanResult.Field.Type.Address;
                        break;
                    case 15:
                        fieldType = IdScanResult.Field.Type.Pseudonym;
                        break;
                    case 16:
                        fieldType = IdScanResult.Field.Type.MRZ;
                        break;
                    case 17:
                        fieldType = IdScanResult.Field.Type.PassportType;
                        break;
                    case 18:
                        fieldType = IdScanResult.Field.Type.CountryCode;
                        break;
                    case 19:
                        fieldType = IdScanResult.Field.Type.Gender;
                        break;
                    case 20:
                        fieldType = IdScanResult.Field.Type.Signature;
                        break;
                    case 21:
                        fieldType = IdScanResult.Field.Type.Photo;
                        break;
                    default:
                        fieldType = IdScanResult.Field.Type.Invalid;
                        break;

                }
                visualSource = field.getVisualSource();
                // A field without a visual source gets a fresh 1×1 ARGB_8888 bitmap, so the
                // resulting field never holds a null bitmap.
                if (visualSource == null) {
                    // a bitmap needs a positive size
                    visualSource = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                }

                Intrinsics.checkNotNullExpressionValue(visualSource, "field.visualSource ?: Bi\u2026 Bitmap.Config.ARGB_8888)");
                // Text and confidence are passed on unchanged; unlike the MRZ pass below, a null
                // text is not replaced here.
                resultFields.add(new IdScanResult.Field(fieldType, visualSource, field.getText(), field.getTextConfidence()));
            }
            // Each pass calls getFields again and filters the same native result on its own terms.
            Iterable<io.gallero.idcardscanner.IdScanResult.Field> fieldsForMrz = it.getFields();
            ArrayList mrzFields = new ArrayList();
            for (Object next : fieldsForMrz) {
                io.gallero.idcardscanner.IdScanResult.Field candidate = (io.gallero.idcardscanner.IdScanResult.Field) next;
                // Second pass: MRZ fields other than check digits, which the third pass handles.
                if (candidate.getType().isMrzType() && candidate.getType() != io.gallero.idcardscanner.IdScanResult.Field.Type.MRZCheckDigit) {
                    mrzFields.add(next);
                }
            }
            ArrayList mrzFieldResults = new ArrayList(CollectionsKt.collectionSizeOrDefault(mrzFields, 10));
            Iterator mrzIterator = mrzFields.iterator();
            while (true) {
                if (!mrzIterator.hasNext()) {
                    break;
                }
                io.gallero.idcardscanner.IdScanResult.Field mrzField = (io.gallero.idcardscanner.IdScanResult.Field) mrzIterator.next();
                // mapped by the ordinal of the native field type
                switch (mrzField.getType().ordinal()) {
                    // Ordinals 22 and 23 both become TravelDocType; unlisted ordinals become
                    // Unknown.
                    case 22:
                    case 23:
                        type = MRZFieldName.TravelDocType;
                        break;
                    case 24:
                        type = MRZFieldName.IssuingStateOrOrganization;
                        break;
                    case 25:
                        type = MRZFieldName.DocumentCode;
                        break;
                    case 26:
                        type = MRZFieldName.Optional1;
                        break;
                    case 27:
                        type = MRZFieldName.DateOfBirth;
                        break;
                    case 28:
                        type = MRZFieldName.Gender;
                        break;
                    case 29:
                        type = MRZFieldName.DateOfExpiry;
                        break;
                    case 30:
                        type = MRZFieldName.Nationality;
                        break;
                    case 31:
                        type = MRZFieldName.Optional2;
                        break;
                    case 32:
                        type = MRZFieldName.LastName;
                        break;
                    case 33:
                        type = MRZFieldName.FirstName;
                        break;
                    default:
                        type = MRZFieldName.Unknown;
                        break;
                }
                // MRZField takes a double, so the float confidence is widened.
                double textConfidence = (double) mrzField.getTextConfidence();
                String text = mrzField.getText();
                // Null text becomes an empty string, so every MRZField has non-null text.
                if (text == null) {
                    text = "";
                }
                mrzFieldResults.add(new MRZField(text, textConfidence, type));
            }
            Iterable<io.gallero.idcardscanner.IdScanResult.Field> fieldsForCheckDigits = it.getFields();
            ArrayList checkDigitFields = new ArrayList();
            for (Object item : fieldsForCheckDigits) {
                // Third pass: only fields of the MRZCheckDigit type.
                if (((io.gallero.idcardscanner.IdScanResult.Field) item).getType() == io.gallero.idcardscanner.IdScanResult.Field.Type.MRZCheckDigit) {
                    checkDigitFields.add(item);
                }
            }
            ArrayList checkDigits = new ArrayList(CollectionsKt.collectionSizeOrDefault(checkDigitFields, 10));
            Iterator checkDigitIterator = checkDigitFields.iterator();
            while (checkDigitIterator.hasNext()) {
                io.gallero.idcardscanner.IdScanResult.Field selectorField = (io.gallero.idcardscanner.IdScanResult.Field) checkDigitIterator.next();
                String checkDigitText = selectorField.getText();

                // The text is parsed as a decimal byte, and anything else becomes 0: "7" gives 7,
                // "300" is out of byte range and gives 0, and "x" or a null text gives 0.
                byte charOrNull = 0;
                if (checkDigitText != null) {
                    Intrinsics.checkNotNullParameter(checkDigitText, "<this>");
                    Intrinsics.checkNotNullParameter(checkDigitText, "<this>");
                    Integer parsedValue = StringsKt.toIntOrNull(checkDigitText, 10);
                    Byte decByteOrNull = parsedValue != null && parsedValue >= -128 && parsedValue <= 127 ? Byte.valueOf((byte) parsedValue.intValue()) : null;
                    charOrNull = decByteOrNull == null ? 0 : decByteOrNull;

                }

                // The validated flag comes from the native field; the check-digit type is always
                // Undefined and the last argument is always an empty string.
                checkDigits.add(new MRZCheckDigit(
                        charOrNull,
                        selectorField.getValidated(),
                        MRZCheckDigitType.MRZCheckDigitTypeUndefined,
                        ""
                ));
            }

            // mapped by the ordinal of the native recognition status
            switch (it.getStatus().ordinal()) {
                case 0:
                    recognitionStatus = IdScanResult.RecognitionStatus.Success;
                    break;
                case 1:
                    recognitionStatus = IdScanResult.RecognitionStatus.SuccessFound;
                    break;
                case 2:
                    recognitionStatus = IdScanResult.RecognitionStatus.ErrorNothingFound;
                    break;
                case 3:
                    recognitionStatus = IdScanResult.RecognitionStatus.ErrorBadCrop;
                    break;
                case 4:
                    recognitionStatus = IdScanResult.RecognitionStatus.ErrorTooBlurry;
                    break;
                // A native status ordinal above 4 throws NoWhenBranchMatchedException, so
                // recognize fails for the whole frame instead of returning a result.
                default:
                    //should not happen
                    throw new NoWhenBranchMatchedException();
            }

            // mapped by the ordinal of the native document type
            switch (it.getDocumentType().ordinal()) {
                // Only ordinals 0 to 2 map to known document types; any other value becomes Junk
                // instead of throwing.
                case 0:
                    status = IdScanResult.DocumentType.DeIdBack;
                    break;
                case 1:
                    status = IdScanResult.DocumentType.DeIdFront;
                    break;
                case 2:
                    status = IdScanResult.DocumentType.DePassport;
                    break;
                default:
                    status = IdScanResult.DocumentType.Junk;
                    break;
            }

            // The native cropped image is passed through as the result's image.
            nativeIdScanResult = new IdScanResult(
                    recognitionStatus,
                    status,
                    resultFields,
                    mrzFieldResults,
                    checkDigits,
                    it.getCroppedImage()
            );
        }
        return nativeIdScanResult;
    }

    @Override
    public void setAcceptedSharpnessScore(float sharpnessScore) {
        // The score is stored locally and also forwarded, which keeps getAcceptedSharpnessScore in
        // step with the native scanner.
        this.sharpnessScore = sharpnessScore;
        scanner.setAcceptedSharpnessScore(sharpnessScore);
    }

    /**
     * Returns the locally stored value, not one read back from the native scanner; it is 0 until
     * the setter has been called.
     */
    @Override
    public float getAcceptedSharpnessScore() {
        return sharpnessScore;
    }

    /**
     * Replaces the accepted document types; an empty list is forwarded as an empty native list.
     */
    @Override
    public void setDocumentTypes(List<? extends IdScanResult.DocumentType> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // The list is stored before conversion, so if valueOf throws for one of its types,
        // documentTypes holds the new list while the native scanner keeps its earlier types.
        documentTypes = value;
        NativeIdCardScanner nativeIdCardScanner = scanner;
        ArrayList nativeTypes = new ArrayList(CollectionsKt.collectionSizeOrDefault(value, 10));
        Iterator<? extends IdScanResult.DocumentType> it = value.iterator();
        while (it.hasNext()) {
            nativeTypes.add(io.gallero.idcardscanner.IdScanResult.DocumentType.valueOf(it.next().name()));
        }
        nativeIdCardScanner.setAcceptedDocumentTypes(nativeTypes);
    }
}
