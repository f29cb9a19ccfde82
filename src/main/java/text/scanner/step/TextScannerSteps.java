/*
 * Holds a shared static list of scanner steps, empty until it is reassigned.
 */
package text.scanner.step;

import java.util.List;

import kotlin.collections.EmptyList;

public final class TextScannerSteps {
    public static final TextScannerSteps INSTANCE = null;
    public static List<TextDataScannerStep> steps = (List) EmptyList.INSTANCE;
}
