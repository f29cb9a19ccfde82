package cydanex.mylab.coviself.dynamsof;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * ResultActivity shows QuadEditActivity's normalized image; without the native normalizer no
     * normalize ever produces one, so opening the screen stops the app.
     */
    @Test
    public void withoutANormalizedImageTheScreenCannotOpen() {
        QuadEditActivity.normalizedResult = null;
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(ResultActivity.class).setup());
    }
}
