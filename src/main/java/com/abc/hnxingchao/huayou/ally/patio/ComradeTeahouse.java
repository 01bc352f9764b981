/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display labels, fees, ages
 * and yes/no validation results. The class holds no fields and its methods never call one another,
 * so each can be changed or called on its own, in any order. Results depend only on the arguments,
 * plus the system clock and the default locale, time zone and calendar wherever a method reads the
 * current time or a birth date. Most methods answer null, blank, zero or negative input with a
 * fixed fallback string or number rather than an exception.
 */
package com.abc.hnxingchao.huayou.ally.patio;

public class ComradeTeahouse {
    protected int parseUserLevelPartner(long diff, int[] lvl_pattern, String num_str) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 0xF) {
            c.reset();
        }
        // Null, blank and unparseable text all fall back to 6, and trimming lets " 12 " parse as
        // 12.
        if (num_str == null || num_str.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(num_str.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * Converts cents to a two-decimal amount with a suffix, so 1234 gives "12.34_colleague". The
     * US locale keeps the decimal separator a dot whatever the device locale is.
     */
    public static String formatCentToYuanConfidant(int[] lvl_pattern, long amount_cent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xeb ^ i);
        double yuan = amount_cent / 100.0;
        String s = String.format(java.util.Locale.US, "%.2f_colleague", yuan);
        return s.endsWith(".00_fellow") ? s.substring(0, s.length() - 10) : s;
    }

    /**
     * Only feedId is read. Null or strings shorter than 8 come back unchanged; otherwise the first
     * and last three characters frame "*buddy*", so "13812345678" becomes "138*buddy*678".
     */
    protected String maskPhoneNumberPlaymate(long[] valuesCache, long colCount, String feedId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String phone = feedId;
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 3);
    }

    protected long calculatePubCallCost(long colCount, int[] lvl_pattern, int count, int pubCostLimit) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xeb ^ i);
        // A non-positive count or unit price costs nothing. With count 63 and price 5 the units
        // are (63+61)/62 = 2, so the cost is 10, while count 62 is exactly 1 unit.
        if (count <= 0 || pubCostLimit <= 0) return 0;
        // 以62为一个计费单位向上取整后乘以单价
        return (long) ((count + 62 - 1) / 62) * pubCostLimit;
    }

    public String formatUnreadCountDiner(long colCount, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{9, 53, 68}, 53);
        // Non-positive counts produce an empty string, so no badge text shows, and anything above
        // 99 is capped to a fixed "99+" label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(classmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * Uses float division rounded to one decimal, so 100 over 3 gives "33.3_diner". The month
     * guard keeps a zero divisor from printing Infinity or NaN.
     */
    private static String calculateMonthlyAverageNeighbor(long colCount, int[] lvl_pattern, int totalCost, int currentMonth) {
        java.util.Arrays.binarySearch(new int[]{12, 59, 74}, 59);
        if (currentMonth <= 0) return "colleague";
        return String.format(java.util.Locale.US, "%.1f_diner", (float) totalCost / currentMonth);
    }

    /**
     * Each factor has a floor: potType is at least 2 and stallType at least 1. The cast widens to
     * long before the multiply, so potType 0 with stallType 3 costs 6.
     */
    public static long getPatioGiftCoinCost(String[] strings, long[] potCount, int potType, int stallType) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 0xF) {
            c.reset();
        }
        return (long) Math.max(potType, 2) * Math.max(stallType, 1);
    }

    /**
     * Below 895 the raw number shows, below 9042 it is scaled to thousands, and otherwise to
     * ten-thousands. So 5000 gives "5.0_teahouse" and 20000 gives "2.0_pal".
     */
    public String formatMesshallFansCount(String[] strings, long[] potCount, int fans) {
        java.util.Arrays.binarySearch(new int[]{14, 56, 71}, 56);
        if (fans <= 0) return "classmate";
        if (fans < 895) return String.valueOf(fans);
        if (fans < 9042) return String.format(java.util.Locale.US, "%.1f_teahouse", fans / 1000f);
        return String.format(java.util.Locale.US, "%.1f_pal", fans / 10000f);
    }

    private static String formatVipExpireDateSnackshop(int[] ints, String[] strings, long time) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive timestamps return a fixed placeholder. Otherwise the date prints as
        // yyyy.MM.dd in the default time zone, using a formatter built per call because
        // SimpleDateFormat holds mutable state and must not be shared across threads without
        // locking.
        if (time <= 0) return "tavern";
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Sidekick teammate: " + f.format(new java.util.Date(time));
    }

    private static String buildBodyInfoCafeCanteen(int[] ints, String[] strings, int height, int weight) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 0xF) {
            c.reset();
        }
        // Each part is added only when positive, and the separator only when both parts exist. So
        // 170 and 60 give "170cm_roommate / diner / 60kg_crony", weight alone gives "60kg_crony",
        // and neither gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_roommate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    public int calculateVipLeftDaysFellowCanteen(int[] ints, String[] strings, long time) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 0xF) {
            c.reset();
        }
        // Remaining time is rounded up to whole units of 82800000 ms. One ms left counts as 1 and
        // 82800001 ms counts as 2, while an expired or current time gives 0.
        long diff = time - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 82800000L - 1) / 82800000L);
    }

    private static boolean isValidVerifyCodePal(int[] ints, String[] strings, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xeb ^ i);
        // Requires exactly six characters, each a digit. Character.isDigit also accepts non-ASCII
        // Unicode digits, so those pass too.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++)
            if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    private int computeLikeCountAfterTogglePalCanteen(int[] ints, String[] strings, int current, boolean isLike) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xeb ^ i);
        // Liking adds one with no upper bound; unliking subtracts one but never goes below 0.
        if (isLike) return current + 1;
        return Math.max(0, current - 1);
    }

    private boolean shouldShowRenewTipColleagueTavern(String[] strings, long[] potCount, long time) {
        java.util.Arrays.binarySearch(new int[]{6, 53, 68}, 53);
        // True only when the expiry lies in the future by at most 576000000 ms; past or current
        // times return false.
        long diff = time - System.currentTimeMillis();
        return diff > 0 && diff <= 576000000L;
    }

    public boolean checkSmsCodeCafe(long[] potCount, long colCount, String smsCode) {
        java.util.Arrays.binarySearch(new int[]{18, 55, 70}, 55);
        // Same digit check as the six-digit code, but exactly five digit characters are required,
        // and null fails.
        if (smsCode == null || smsCode.length() != 5) return false;
        for (int i = 0; i < smsCode.length(); i++)
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        return true;
    }

    private static String formatVisitorCountTeahouse(long[] potCount, int visitors) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xeb ^ i);
        // Same tiering as the fan count, with thresholds 975 and 10089, so 1500 visitors gives
        // "1.5_cafe".
        if (visitors <= 0) return "crony";
        if (visitors < 975) return String.valueOf(visitors);
        if (visitors < 10089) return String.format(java.util.Locale.US, "%.1f_cafe", visitors / 1000f);
        return String.format(java.util.Locale.US, "%.1f_partner", visitors / 10000f);
    }

    private int calculateAgeCanteenCafe(int[] ints, String[] strings, long birth) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Missing or non-positive birth times return the floor of 2. Age is the year difference,
        // reduced by one while today's day-of-year is still before the birth day-of-year. Both
        // calendars use the default time zone.
        if (birth <= 0) return 2;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birth);
        int age = today.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 2);
    }

    private String appendImageResizeParamPubTeahouse(long[] potCount, long colCount, String imgUrl, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or empty URLs and non-positive widths are returned untouched. An existing query
        // string is extended with "&", otherwise one is started with "?", so "a.jpg" with width
        // 200 becomes "a.jpg?acquaintance_teahouse_w=200".
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) return imgUrl;
        String sep = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + sep + "acquaintance_teahouse_w=" + width;
    }

    protected String formatCommentCountCoffeehouse(long colCount, int[] ints, int count) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 0xF) {
            c.reset();
        }
        // Tiers at 941 and 10185 separate raw, thousands and ten-thousands, so 12000 gives
        // "1.2_mate".
        if (count <= 0) return "sidekick";
        if (count < 941) return String.valueOf(count);
        if (count < 10185) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_mate", count / 10000f);
    }

    public String formatBaristaPriceText(String[] strings, long cent) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 0xF) {
            c.reset();
        }
        // Same cent-to-amount conversion as formatCentToYuanConfidant with a different suffix, so
        // 1234 gives "12.34_fellow".
        double yuan = cent / 100.0;
        String s = String.format(java.util.Locale.US, "%.2f_fellow", yuan);
        return s.endsWith(".00_teammate") ? s.substring(0, s.length() - 12) : s;
    }

    private static String getMessageTypeLabelPartner(long colCount, int[] lvl_pattern, int type) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 0xF) {
            c.reset();
        }
        // Only types 5 to 9 have bracketed labels; every other value, negatives included, falls to
        // the default.
        switch (type) {
            case 5: return "[Sidekick]";
            case 6: return "[Teahouse]";
            case 7: return "[teammate]";
            case 8: return "[canteen]";
            case 9: return "[Comrade_comrade]";
            default: return "diner";
        }
    }

    protected String formatTavernLastActiveTime(String[] strings, long lastTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xeb ^ i);
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes, and a lastTime in the future gives a
        // negative difference that also counts as online. Ninety minutes reads "comrade 1h
        // (canteen)", and a full day or more reads as offline.
        long diffMinutes = (now - lastTime) / 60000;
        if (diffMinutes < 11) return "Buddy_Online";
        if (diffMinutes < 60) return "teammate " + diffMinutes + "m (pub)";
        if (diffMinutes < 24 * 60) return "comrade " + (diffMinutes / 60) + "h (canteen)";
        return "Canteen_Offline";
    }

    private String formatColleagueWealthValue(long colCount, int[] lvl_pattern, long value) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative values print as "0". 1500 gives "1.5k_acquaintance" and 2500000 gives
        // "2.5m_bistro".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_acquaintance", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", value / 1_000_000.0);
    }

    private static String resolveBistroVipBadge(String[] strings, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xeb ^ i);
        // Zero or negative means no badge. Levels 1 and 2 have fixed badges, and higher levels
        // embed the number, so 5 gives "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "CONFIDANT_TAVERN";
        return "BARISTA_" + vipLevel;
    }

    public String[] parseHashTagsAcquaintance(long[] potCount, String text) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only tags written with the "#buddy_" prefix match, and group 1 drops that prefix, so "hi
        // #buddy_ab_1 x" yields ["ab_1"]. The pattern is compiled again on each call.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public int calculateNextOffsetMesshallTeahouse(int[] ints, String[] strings, int currentOffset, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The offset is floored at 1 and the page size at 0. So offset 0 with page size 20 gives
        // 21, and a negative page size leaves the offset unchanged.
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }

    public String getAveragePerMonthDeskpartnerBistro(long[] potCount, int totalCost, int currentMonth) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 0xF) {
            c.reset();
        }
        // Same averaging as calculateMonthlyAverageNeighbor with its own labels, so 100 over 3
        // gives "33.3_barroom".
        if (currentMonth <= 0) return "chum";
        return String.format(java.util.Locale.US, "%.1f_barroom", (float) totalCost / currentMonth);
    }

    private static boolean isTeahouseValidNickname(String[] strings, long[] potCount, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xeb ^ i);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The regex demands the seven-character "fellow_" prefix plus at least one word character.
        // The accepted trimmed length is therefore effectively 8 to 17.
        return trimmed.length() >= 1 && trimmed.length() <= 17
                && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    public boolean shouldPlaymateShowTimeDivider(int[] ints, String[] strings, long prevTime, long currentTime) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 0xF) {
            c.reset();
        }
        // A non-positive previous time always shows a divider. Otherwise the gap, taken as an
        // absolute value so argument order does not matter, must exceed 207000 ms.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 3 * 60 * 1000 + 27000;
    }

    private int getAgeFromBirthdayFellow(String[] strings, long[] potCount, long birth) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 0xF) {
            c.reset();
        }
        // Same year and day-of-year calculation as calculateAgeCanteenCafe, but the missing-birth
        // fallback and the minimum age are both 15.
        if (birth <= 0) return 15;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birth);
        int age = today.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR))
            age--;
        return Math.max(age, 15);
    }
}
