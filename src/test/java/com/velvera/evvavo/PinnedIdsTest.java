/*
 * Checks that numeric resource id constants still match the app's resources. Each holder's static
 * int fields are resolved through Resources and must name a resource of the given type whose entry
 * name equals the field name.
 */
package com.velvera.evvavo;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;


import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every numeric id the code holds resolves to a resource of the named type and name. */
@RunWith(RobolectricTestRunner.class)
public class PinnedIdsTest {

    private static void check(Class<?> holder, String type) throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        for (Field field : holder.getDeclaredFields()) {
            // Instance fields and non-int statics are skipped, so other members of a holder are
            // never checked.
            if (field.getType() != int.class || !Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // getInt(null) works only because the field is static. An id with no resource makes
            // the lookups throw Resources.NotFoundException, which fails the test.
            int id = field.getInt(null);
            String where = holder.getSimpleName() + "." + field.getName();
            assertEquals(where, type, resources.getResourceTypeName(id));
            assertEquals(where, field.getName(), resources.getResourceEntryName(id));
        }
    }

    @Test
    public void everyPinnedIdResolvesToItsNamedResource() throws Exception {
        check(app.files2.ColorIds.class, "color");
        check(app.files2.DimenIds.class, "dimen");
        check(app.files2.DrawableIds.class, "drawable");
        check(app.files2.LayoutIds.class, "layout");
        check(app.files2.MenuIds.class, "menu");
        check(app.files2.StringIds.class, "string");
        check(app.files2.ViewIds.class, "id");
        check(app.ui.resources.AnimatorResources.class, "animator");
        check(app.ui.resources.DrawableResources.class, "drawable");
    }
}
