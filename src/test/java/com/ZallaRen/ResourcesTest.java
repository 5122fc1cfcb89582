/*
 * Checks, through the app's Resources, that each constant in R's nested classes names a resource
 * of that class's type and the field's name, and that R holds exactly 143 such constants.
 */
package com.ZallaRen;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	/** R.java is kept as it is, so aapt must give every resource the id that R names. */
	@Test
	public void everyIdInRNamesItsResource() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int ids = 0;
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field f : type.getDeclaredFields()) {
				// The fields are static, so getInt takes null. An id with no resource makes
				// getResourceTypeName throw, which fails the test.
				int id = f.getInt(null);
				assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
				assertEquals(f.getName(), res.getResourceEntryName(id));
				ids++;
			}
		}
		assertEquals(143, ids);
	}
}
