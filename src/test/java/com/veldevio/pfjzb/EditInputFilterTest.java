package com.veldevio.pfjzb;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.SpannedString;

import com.veldevio.pfjzb.util.EditInputFilter;

import org.junit.Test;

/** The price fields' filter: digits and one point, one decimal, no leading zero, at most 5000000. */
public class EditInputFilterTest extends AppTest {
    private final EditInputFilter filter = new EditInputFilter();

    /** What the filter lets through when typed at position at of dest. */
    private String type(String dest, int at, String typed) {
        return filter.filter(typed, 0, typed.length(), new SpannedString(dest), at, at).toString();
    }

    @Test
    public void zeroesAndPoints() {
        assertEquals("0", type("", 0, "0"));
        assertEquals("", type("0", 1, "0"));
        assertEquals("", type("12", 0, "0"));
        assertEquals("0.", type("", 0, "."));
        assertEquals(".", type("12", 2, "."));
        assertEquals("", type("3.5", 1, "."));
        // a keyboard hands in its point as spanned text; a pasted text brings several points
        assertEquals("", filter.filter(new SpannableString("."), 0, 1, new SpannedString("0.5"), 1, 1).toString());
        assertEquals("", type("", 0, "1.2.3"));
    }

    @Test
    public void typingOverASelectionReplacesIt() {
        assertEquals("7", filter.filter("7", 0, 1, new SpannedString("35"), 0, 2).toString());
        assertEquals("9", filter.filter("9", 0, 1, new SpannedString("500000"), 0, 6).toString());
    }

    @Test
    public void oneDecimalOnlyAfterThePoint() {
        assertEquals("", type("3.5", 3, "1"));
        assertEquals("1", type("3.5", 0, "1"));
        assertEquals("5", type("3.", 2, "5"));
    }

    @Test
    public void lettersAndValuesOverTheMaximumAreRefused() {
        assertEquals("", type("12", 2, "a"));
        assertEquals("0", type("500000", 6, "0"));
        assertEquals("", type("500000", 6, "1"));
    }

    @Test
    public void deletingTheDigitBeforeThePointLeavesZero() {
        SpannedString dest = new SpannedString("5.2");
        assertEquals("0", filter.filter("", 0, 0, dest, 0, 1).toString());
        assertEquals("", filter.filter("", 0, 0, dest, 2, 3).toString());
    }
}
