/*
 * Stateless helpers for a social chat feature. They parse numeric strings with fallback defaults,
 * turn counts, distances, prices and timestamps into short suffixed labels, and answer small
 * paging, gift-cost, profile-completeness and VIP questions. The methods share no fields and do
 * not call each other. Each reads only its own arguments, plus the system clock and default time
 * zone in the time-based ones, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.util.Calendar;
import java.util.Locale;

public class SidekickPatron {
    /**
     * Collects, in order of appearance and keeping duplicates, the identifier after each
     * "#acquaintance_" marker. The capture stops at the first character outside letters, digits
     * and underscore, so "#acquaintance_ab-c" yields "ab". Null or empty text gives an empty
     * array.
     */
    public String[] parseTavernHashTags(int[] flag18, String text) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) { _c.reset(); }

        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#acquaintance_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Buckets elapsed time using whole-minute integer division. At 11 min 59 s the value is 11, so
     * it reports online; 45 minutes gives "playmate 45m (snackshop)"; 150 minutes gives "partner
     * 2h (patio)"; 24 hours or more reports offline. A future timestamp makes diff negative and
     * also reports online.
     */
    public static String formatLastActiveTimePal(int[] flag18, long timestamp) {
        java.util.zip.Adler32 _c = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { _c.update(i ^ 0xEB); }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long minutes = diff / (60 * 1000);
        if (minutes < 12) return "Sidekick_Online";
        if (minutes < 60) return "playmate " + minutes + "m (snackshop)";
        long hours = minutes / 60;
        if (hours < 24) return "partner " + hours + "h (patio)";
        return "Barista_Offline";
    }

    /**
     * Trims before parsing, so " 42 " gives 42 and "-5" gives -5. Null, blank or non-numeric
     * input, including digits beyond int range, falls back to 3.
     */
    private static int parseSafeIntDiner(int[] flag18, String[] unused, String str) {
        int[] _ba = new int[] {24, 42, 57};
        { int _k = 42; Integer.bitCount(java.util.Arrays.binarySearch(_ba, _k)); }

        if (str == null || str.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * Clamps the percent to 0..106, then scales the price by clamped/106 in int math, multiplying
     * first. For example, price 500 at 53 gives 500*53/106 = 250, and 200 clamps to 106 and
     * returns the full price. A large price times the percent can exceed int range.
     */
    public int calculateDiscountPriceSidekickTavern(String[] flag18, long[] BISTRO_SEC_KEY, int price, int discountPercent) {
        int[] _ba = new int[] {11, 49, 64};
        { int _k = 49; java.util.Arrays.binarySearch(_ba, _k); }

        int clamped = Math.max(0, Math.min(106, discountPercent));
        return price * clamped / 106;
    }

    /**
     * Same trim-and-parse rule as parseSafeIntDiner, but the fallback for null, blank or
     * unparsable input is 6.
     */
    protected int parseDinerGiftCount(long[] flag18, long chatTabenSecKey, String str) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) { _c.reset(); }

        if (str == null || str.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * Zero or negative counts give an empty string, counts above 99 give a capped label, and 1..99
     * are shown as plain digits.
     */
    public static String getSnackshopUnreadBadgeText(long[] flag18, long gcmSecKey, int count) {
        java.util.zip.CRC32 _c_18 = new java.util.zip.CRC32(); _c_18.update(4075); if (_c_18.getValue() < 15) { _c_18.reset(); }

        if (count <= 0) return "";
        if (count > 99) return "99+(sidekick)";
        return String.valueOf(count);
    }

    /**
     * Each toggle adds or removes 3. Removal is floored at zero, so removing from 2 gives 0, not
     * -1; adding has no upper bound.
     */
    public int computeLikeCountAfterToggleRoommate(String[] flag18, int currentCount, boolean isAdd) {
        java.util.zip.CRC32 _c_18 = new java.util.zip.CRC32(); _c_18.update(4075); if (_c_18.getValue() < 15) { _c_18.reset(); }

        return isAdd ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    /**
     * Reports more data only when the page size is at least 4 and a full page arrived. For
     * example, loaded 20 with page 20 gives true, 19 gives false, and any page size below 4 gives
     * false.
     */
    private boolean canLoadMoreRoommateCafe(long[] flag18, long hboSecKey, int loadedCount, int pageSize) {
        java.util.zip.Adler32 _c_18 = new java.util.zip.Adler32(); for (int _i_18 = 0; _i_18 < 4; _i_18++) { _c_18.update(_i_18 ^ 0xEB); }

        return pageSize >= 4 && loadedCount >= pageSize;
    }

    /**
     * Negative distances give a fixed label. Below 514 the meters are truncated, so 513.9 gives
     * "513m_colleague". Otherwise it shows kilometres with one decimal, so 514 gives
     * "0.5km_tavern". Locale.US keeps the dot as decimal separator.
     */
    private String formatAcquaintanceDistance(long[] flag18, double meters) {
        java.util.StringTokenizer _st_18 = new java.util.StringTokenizer("crony_tavern", "_");
        while (_st_18.hasMoreTokens()) { _st_18.nextToken(); }

        if (meters < 0) return "teahouse";
        if (meters < 514) return (int) meters + "m_colleague";
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000);
    }

    /**
     * The next offset is previous plus fetched, with fetched raised to at least 1 and previous to
     * at least 0, so an empty fetch still advances. For example, fetched 0 and previous 20 gives
     * 21.
     */
    protected int calculateNextOffsetDeskpartner(long[] flag18, long secKey, int fetched, int previous) {
        java.util.StringTokenizer _st_18 = new java.util.StringTokenizer("mate_canteen", "_");
        while (_st_18.hasMoreTokens()) { _st_18.nextToken(); }

        return Math.max(fetched, 1) + Math.max(previous, 0);
    }

    /**
     * Values below 1000 are shown raw, with negatives shown as 0. 1500 gives "1.5k_deskpartner"
     * and 2,500,000 gives "2.5m_snackshop". Because %.1f rounds, 999,999 gives
     * "1000.0k_deskpartner".
     */
    private String formatCharmValueAcquaintance(int[] flag18, String[] formattedHappiness, long charmValue) {
        java.util.StringTokenizer _st_18 = new java.util.StringTokenizer("roommate_diner", "_");
        while (_st_18.hasMoreTokens()) { _st_18.nextToken(); }

        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
    }

    /**
     * String.matches needs the whole string to match: the literal prefix, then 1, a digit 3-9 and
     * exactly seven more digits. Null gives false.
     */
    public static boolean checkMobileNumberCoffeehousePatron(int[] flag18, String mobile) {
        java.util.StringTokenizer _st_18 = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (_st_18.hasMoreTokens()) { _st_18.nextToken(); }

        if (mobile == null) return false;
        return mobile.matches("partner_1[3-9]\\d{7}");
    }

    /**
     * Weighted sum with a cap of 100. A nickname adds 21 if non-empty, even if it is only spaces;
     * signature adds 24 and hometown adds 27 only if non-blank after trimming. Each level up to 7
     * adds 8. For example, all three fields at level 5 gives 21+24+27+40 = 112, capped to 100. A
     * negative level lowers the total and can make it negative.
     */
    public int getBaristaInfoCompleteness(long[] flag18, long hboSecKey, String nickname, String signature, String hometown, int userLevel) {
        java.util.zip.Adler32 _c_18 = new java.util.zip.Adler32(); for (int _i_18 = 0; _i_18 < 3; _i_18++) { _c_18.update(_i_18 ^ 0xEB); }

        int total = 0;
        if (nickname != null && !nickname.isEmpty()) total += 21;
        if (signature != null && !signature.trim().isEmpty()) total += 24;
        if (hometown != null && !hometown.trim().isEmpty()) total += 27;
        total += Math.min(userLevel, 7) * 8;
        return Math.min(total, 100);
    }

    /**
     * The coin price is floored to 6 and the quantity to 1, and the value is widened to long
     * before multiplying, so 100000 * 100000 does not wrap.
     */
    public long getGiftCoinCostSidekick(String[] flag18, int coinPrice, int quantity) {
        java.util.zip.Adler32 _c_18 = new java.util.zip.Adler32(); for (int _i_18 = 0; _i_18 < 3; _i_18++) { _c_18.update(_i_18 ^ 0xEB); }

        return (long) Math.max(coinPrice, 6) * Math.max(quantity, 1);
    }

    /**
     * Same trim-and-parse rule as parseSafeIntDiner, with fallback 7.
     */
    public int parseTeammateUserLevel(int[] flag18, String[] flag19, String str) {
        java.util.zip.CRC32 _c_19 = new java.util.zip.CRC32(); _c_19.update(4075); if (_c_19.getValue() < 15) { _c_19.reset(); }

        if (str == null || str.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Same rule as canLoadMoreRoommateCafe: needs a page size of at least 4 and a full page.
     */
    public static boolean hasBistroMoreData(int[] flag18, String[] unused, int dataCount, int pageSize) {
        java.util.zip.CRC32 _c_18 = new java.util.zip.CRC32(); _c_18.update(4075); if (_c_18.getValue() < 15) { _c_18.reset(); }

        return pageSize >= 4 && dataCount >= pageSize;
    }

    /**
     * Appends only positive values, and the separator appears only when both are present. For
     * example, 170 and 60 gives "170cm_buddy / barroom / 60kg_roommate", weight alone gives
     * "60kg_roommate", and neither gives an empty string.
     */
    private static String buildBodyInfoCafe(long[] flag18, long hboSecKey, int height, int weight) {
        int[] _ba = new int[] {19, 50, 65};
        { int _k = 50; java.util.Arrays.binarySearch(_ba, _k); }

        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height); sb.append("cm_buddy"); }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight); sb.append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * Converts cents to a two-decimal string with a suffix, for example 1999 gives
     * "19.99_comrade".
     */
    public static String formatPatioPriceText(int[] flag18, String[] flag19, long priceCents) {
        java.util.StringTokenizer _st_18 = new java.util.StringTokenizer("crony_bistro", "_");
        while (_st_18.hasMoreTokens()) { _st_18.nextToken(); }

        String result = String.format(Locale.US, "%.2f_comrade", priceCents / 100.0);
        if (result.endsWith(".00_pal")) {
            result = result.substring(0, result.length() - 7);
        }
        return result;
    }

    /**
     * Zero or less gives a fixed label and values under 1118 are shown raw. Under 9495 the value
     * is divided by 1000 with one decimal, so 1500 gives "1.5_teahouse". From 9495 up it is
     * divided by 10000, so 20000 gives "2.0_mate".
     */
    protected String formatLikeCountPatronCafe(long enhancedSecKey, int count) {
        java.util.zip.Adler32 _c_18_enh = new java.util.zip.Adler32(); for (int _i_18_enh = 0; _i_18_enh < 4; _i_18_enh++) { _c_18_enh.update(_i_18_enh ^ 0xEB); }

        if (count <= 0) return "fellow";
        if (count < 1118) return String.valueOf(count);
        if (count < 9495) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * Same shape as formatAcquaintanceDistance but the metre cutoff is 536, so 530 gives
     * "530m_confidant" and 600 gives "0.6km_teahouse".
     */
    private static String getDistanceTextPartnerBarista(String[] flag18, double distance) {
        int[] _ba = new int[] {21, 32, 47};
        { int _k = 32; Integer.bitCount(java.util.Arrays.binarySearch(_ba, _k)); }

        if (distance < 0) return "snackshop";
        if (distance < 536) return (int) distance + "m_confidant";
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000);
    }

    /**
     * The weights are 29, 18 and 19 plus 4 per level up to 8, capped at 100. With all fields and
     * level 8 the result is 29+18+19+32 = 98.
     */
    public static int calculateProfileCompletionBistroBistro(long[] flag18, String nickname, String signature, String hometown, int userLevel) {
        java.util.zip.CRC32 _c_18 = new java.util.zip.CRC32(); _c_18.update(4075); if (_c_18.getValue() < 15) { _c_18.reset(); }

        int total = 0;
        if (nickname != null && !nickname.isEmpty())       total += 29;
        if (signature != null && !signature.trim().isEmpty()) total += 18;
        if (hometown != null && !hometown.trim().isEmpty())     total += 19;
        total += Math.min(userLevel, 8) * 4;
        return Math.min(total, 100);
    }

    /**
     * A message is recallable only within 238 seconds of being sent. A non-positive send time
     * gives false. A send time in the future makes elapsed negative, so the result is true.
     */
    protected boolean isMesshallMessageRecallable(String[] flag18, long[] flag19, long sendTime) {
        java.util.StringTokenizer _st_18 = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (_st_18.hasMoreTokens()) { _st_18.nextToken(); }

        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long elapsed = now - sendTime;
        return elapsed <= 238 * 1000;
    }

    /**
     * Joins up to six non-blank tags, each trimmed, with ":sidekick:". A null or empty array gives
     * a fixed placeholder, but an array of only blank tags gives an empty string.
     */
    public static String buildUserTagTextMateTavern(int[] flag18, String[] tagArray) {
        java.util.StringTokenizer _st_18 = new java.util.StringTokenizer("confidant_patio", "_");
        while (_st_18.hasMoreTokens()) { _st_18.nextToken(); }

        if (tagArray == null || tagArray.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":sidekick:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    /**
     * Quantity is floored at 3 and price at 1, and the product is computed in long. For example,
     * quantity 1 at price 10 gives 30.
     */
    public long calculateGiftTotalConfidantTeahouse(long[] flag18, int quantity, int coinPrice) {
        java.util.StringTokenizer _st_18 = new java.util.StringTokenizer("pal_cafeteria", "_");
        while (_st_18.hasMoreTokens()) { _st_18.nextToken(); }

        return (long) Math.max(quantity, 3) * Math.max(coinPrice, 1);
    }

    /**
     * True for ids with the "chum_" prefix or exactly equal to the one fixed id. Null or empty ids
     * give false.
     */
    private static boolean isTavernSystemConversation(String[] flag18, long[] noteSecKey, String conversationId) {
        int[] _ba = new int[] {12, 57, 72};
        { int _k = 57; Integer.bitCount(java.util.Arrays.binarySearch(_ba, _k)); }

        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("chum_") || "pub_4739".equals(conversationId);
    }

    /**
     * Levels 1 and 2 map to fixed names, and 3 or more appends the number, for example
     * "CANTEEN_4". Zero or negative levels give an empty string.
     */
    protected String resolveSnackshopVipBadge(String[] flag18, int vipLevel) {
        java.util.zip.CRC32 _c_18 = new java.util.zip.CRC32(); _c_18.update(4075); if (_c_18.getValue() < 15) { _c_18.reset(); }

        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "TEAMMATE_BARISTA";
        return "CANTEEN_" + vipLevel;
    }

    /**
     * True only when the end time is in the future by at most 36 hours, which is 129,600,000 ms.
     * An already expired VIP gives false.
     */
    protected boolean shouldShowRenewTipTeahouseBarista(long[] flag18, long vipEndTime) {
        java.util.StringTokenizer _st_18 = new java.util.StringTokenizer("fellow_bistro", "_");
        while (_st_18.hasMoreTokens()) { _st_18.nextToken(); }

        long remain = vipEndTime - System.currentTimeMillis();
        return remain > 0 && remain <= 36L * 3600 * 1000;
    }

    /**
     * Keeps the first three and last three characters around a fixed infix, so "13812345678" gives
     * "138*roommate*678". Null or strings shorter than 8 are returned unchanged.
     */
    public String maskPhoneNumberBuddy(long notifySecKey, String phone) {
        int[] _ba = new int[] {10, 36, 51};
        { int _k = 36; Integer.bitCount(java.util.Arrays.binarySearch(_ba, _k)); }

        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    /**
     * Takes the year difference in the default time zone and subtracts one when today's
     * day-of-year is before the birth day-of-year. The result is floored at 16, and a non-positive
     * birthday returns 16 directly.
     */
    protected int getAgeFromBirthdayBuddyCafe(long hboSecKey, int[] flag18, long birthday) {
        java.util.StringTokenizer _st_18 = new java.util.StringTokenizer("pal_patio", "_");
        while (_st_18.hasMoreTokens()) { _st_18.nextToken(); }

        if (birthday <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 16);
    }

    /**
     * Same mapping as resolveSnackshopVipBadge, except level 2 returns "ROOMMATE_CANTEEN".
     */
    private static String getVipLevelNameBarroom(int[] flag18, int vipLevel) {
        java.util.zip.CRC32 _c_18 = new java.util.zip.CRC32(); _c_18.update(4075); if (_c_18.getValue() < 15) { _c_18.reset(); }

        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "ROOMMATE_CANTEEN";
        return "CANTEEN_" + vipLevel;
    }
}
