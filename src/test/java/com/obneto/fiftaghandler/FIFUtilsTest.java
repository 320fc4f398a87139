/*
 * Checks the object casts in FIFUtils and the property copying of FIFObjectMapper. The cast tests
 * fix which input types each cast takes and that other input gives null. The mapper test shows
 * convertValue removing each key from the source map as it applies that key. It throws
 * NoSuchMethodException at the first key with no setter.
 */
package com.obneto.fiftaghandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obneto.fiftaghandler.mapper.FIFObjectMapper;
import com.obneto.tagHandler.MAT.v3_4_2.MATProductAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FIFUtilsTest {

    @Test
    public void datesAreReadAsMillisecondsOrDayMonthYear() throws Exception {
        assertEquals(new Date(1734400000000L), FIFUtils.castObjectToDate(1734400000000L));
        // A numeric string is read as epoch milliseconds, like a long; other text must match
        // dd-MM-yyyy, and unparsable text or a list gives null.
        assertEquals(new Date(1734400000000L), FIFUtils.castObjectToDate("1734400000000"));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").parse("17-12-2024"), FIFUtils.castObjectToDate("17-12-2024"));
        assertNull(FIFUtils.castObjectToDate("tomorrow"));
        assertNull(FIFUtils.castObjectToDate(Arrays.asList(1)));
    }

    @Test
    public void castsAcceptTheirMobileTypesAndAnswerNullOtherwise() {
        // "TRUE" reads as true and "yes" as false; an int 0 gives false while a double gives null.
        assertTrue(FIFUtils.castObjectToBoolean("TRUE"));
        assertFalse(FIFUtils.castObjectToBoolean("yes"));
        assertFalse(FIFUtils.castObjectToBoolean(0));
        assertNull(FIFUtils.castObjectToBoolean(1.0));
        // A double is cut to an Integer (2.5 gives 2), but the string "2.5" gives null.
        assertEquals(Integer.valueOf(2), FIFUtils.castObjectToInteger(2.5));
        assertNull(FIFUtils.castObjectToInteger("2.5"));
        assertEquals(Double.valueOf(7), FIFUtils.castObjectToDouble(7));
        assertNull(FIFUtils.castObjectToDouble("seven"));
        // 4294967297 lies outside the int range, so the string must be parsed as a whole long.
        assertEquals(Long.valueOf(4294967297L), FIFUtils.castObjectToLong("4294967297"));
        assertEquals("true", FIFUtils.castObjectToString(true));
        assertNull(FIFUtils.castObjectToString(new Object()));
        assertNull(FIFUtils.castObjectToMap("map"));
        assertNull(FIFUtils.castObjectToList("list"));
    }

    @Test
    public void theMapperCallsOneSetterPerKeyAndStopsAtAnUnsupportedOne() throws Exception {
        Map<String, Object> source = new LinkedHashMap<>();
        source.put("name", "cup");
        source.put("colour", "red");
        source.put("price", "2");
        // The insertion order is name, colour, price. Only "name" is consumed before "colour"
        // throws, which leaves colour and price in the map.
        try {
            new FIFObjectMapper().convertValue(source, MATProductAdapter.class);
            fail();
        } catch (NoSuchMethodException expected) {
            assertEquals(Arrays.asList("colour", "price"), Arrays.asList(source.keySet().toArray()));
        }

        source.remove("colour");
        // Without colour, price "2" is set as 2.0 and every key is consumed.
        MATProductAdapter product = new FIFObjectMapper().convertValue(source, MATProductAdapter.class);
        assertEquals(2.0, product.getPrice());
        assertTrue(source.isEmpty());
    }
}
