/*
 * Tests DBAdapter's preset rows through insert, read, update and delete, and what it returns for
 * an id that has no row. Each test opens an adapter on the application before it runs and closes
 * it afterwards.
 */
package com.privitra.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.privitra.volumebooster.helper.DBAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {
	private DBAdapter db;

	@Before
	public void open() {
		db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void close() {
		db.close();
	}

	/** The row holds the name and b1 to b5. */
	static void assertPreset(Cursor row, String name, int... bands) {
		// Column 0 holds the row id, columns 1 to 5 hold the five bands, and column 6 holds the
		// name.
		assertEquals(name, row.getString(6));
		for (int i = 0; i < 5; i++) {
			assertEquals(bands[i], row.getInt(i + 1));
		}
	}

	@Test
	public void insertsReadsUpdatesAndDeletesPresets() {
		long mine = db.insertPreset("Mine", 1, 2, 3, 4, 5);
		long yours = db.insertPreset("Yours", 6, 7, 8, 9, 10);
		assertPreset(db.getPreset(mine), "Mine", 1, 2, 3, 4, 5);

		// updatePreset takes a name and ten numbers. Only the first five are checked as bands
		// here; the last five are passed as zeros.
		assertTrue(db.updatePreset(mine, "Ours", 5, 4, 3, 2, 1, 0, 0, 0, 0, 0));
		Cursor all = db.getAllPresets();
		assertEquals(2, all.getCount());
		all.moveToFirst();
		// The updated row keeps the id it was inserted with.
		assertEquals(mine, all.getLong(0));
		assertPreset(all, "Ours", 5, 4, 3, 2, 1);

		assertTrue(db.deletePreset(mine));
		all = db.getAllPresets();
		assertEquals(1, all.getCount());
		all.moveToFirst();
		assertEquals(yours, all.getLong(0));
	}

	@Test
	public void aRowThatIsNotThereGivesAnEmptyCursorAndFalse() {
		// Id 42 was never inserted. A read of it gives an empty cursor, and an update or delete of
		// it returns false.
		assertEquals(0, db.getPreset(42).getCount());
		assertFalse(db.updatePreset(42, "None", 1, 2, 3, 4, 5, 0, 0, 0, 0, 0));
		assertFalse(db.deletePreset(42));
	}
}
