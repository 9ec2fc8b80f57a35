package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Country names in the default locale, keyed by upper-case ISO code as the server data gives it.
 */
public class All_Available_Countires {

    public static Map<String, String> getCountries() {
        Map<String, String> countries = new HashMap<>();
        for (String code : Locale.getISOCountries()) {
            countries.put(code, new Locale("", code).getDisplayCountry());
        }
        return countries;
    }
}
