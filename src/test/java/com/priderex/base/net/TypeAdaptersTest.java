/*
 * Parses one map-result body through RetrofitClient's Gson to check that number fields accept
 * strings, empty strings and null. "3" gives 3; "" and null give 0 for primitive fields; a plain
 * number still reads; and a boxed Long reads from a string or becomes null from an empty one.
 */
package com.priderex.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorrodor.bpn.entity.ChargeStationEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;

public class TypeAdaptersTest {

    @Test
    public void numbersSentEmptyNullOrAsStringsAreRead() {
        Gson gson = RetrofitClient.getGson();
        String json = "{\"code\":\"1\",\"total_page\":\"3\",\"current_page_index\":\"\",\"list\":[{\"dist\":\"1.5\","
                + "\"is_collect\":\"1\",\"latitude\":null,\"longitude\":\"\",\"fast_charge_number\":2}]}";
        BaseHttpMapResult<List<ChargeStationEntity>> r = gson.fromJson(json,
                new TypeToken<BaseHttpMapResult<List<ChargeStationEntity>>>() { }.getType());
        assertEquals(3, r.total_page);
        assertEquals(0, r.current_page_index);
        ChargeStationEntity s = r.list.get(0);
        assertEquals(1.5, s.dist, 0);
        assertEquals(1, s.is_collect);
        assertEquals(0, s.latitude, 0);
        assertEquals(0, s.longitude, 0);
        assertEquals(2, s.fast_charge_number);
        // A value beyond the int range, so the string path must not narrow it to int.
        assertEquals(Long.valueOf(1700000000000L), gson.fromJson("\"1700000000000\"", Long.class));
        assertNull(gson.fromJson("\"\"", Long.class));
    }
}
