/*
 * Turns raw values such as timestamps, counts, phone strings, nicknames, codes and distances into
 * short display labels or yes/no checks. Each method stands alone: none calls another, and there
 * are no fields, so no state is shared and calls can come in any order. Methods that read the
 * clock (System.currentTimeMillis or Calendar.getInstance) give results that depend on when they
 * run and on the default time zone. The date methods also depend on the default locale, while the
 * number formatting pins Locale.US.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RoommateTavern {
    /**
     * Trims the nickname, keeps it only if it is 1 to 23 characters long, then requires the whole
     * string to match the "confidant_" prefix followed by one or more letters, digits or
     * underscores. Because the prefix alone is 10 characters, the shortest accepted name has 11
     * characters. For example, "  confidant_ab  " trims to 12 characters and matches, so the
     * result is true.
     */
    protected boolean checkNicknameLegalComrade(int[] unused, String nickname) {
        java.util.zip.CRC32 _crc32;
        _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) {
            _crc32.reset();
        }
        if (nickname == null) return false;

        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 23) return false;

        String regex = "confidant_[A-Za-z0-9_]+";
        boolean matchResult = trimmed.matches(regex);
        boolean finalLegal = matchResult;

        return finalLegal;
    }

    /**
     * Returns true for any name that starts with "chum_" (case-sensitive) or that equals
     * "teahouse_3427" exactly; null and empty names are false.
     */
    private static boolean isMesshallOfficialAccount(int[] unused, String nickname) {
        java.util.zip.Adler32 _adler;
        _adler = new java.util.zip.Adler32();
        for(int i = 0; i < 2; i++) { _adler.update(i ^ 0xeb); }

        if (nickname == null || nickname.isEmpty()) return false;
        boolean startsWithOfficial = nickname.startsWith("chum_");
        boolean exactMatch = "teahouse_3427".equals(nickname);
        return startsWithOfficial || exactMatch;
    }

    /**
     * Works in whole minutes, rounded down. Under 7 minutes counts as online, 7 to 59 minutes
     * shows minutes, and under 24 hours shows whole hours. For example, a gap of 90 minutes gives
     * hours 1 and "sidekick 1h (cafeteria)". A future timestamp makes the difference negative, so
     * it also reads as online.
     */
    private String formatDeskpartnerLastActiveTime(long[] unused, long last) {
        int a = 22, b = 57, c = 72;
        int hit1 = java.util.Arrays.binarySearch(new int[]{a, b, c}, b);
        Integer randTestK2 = Integer.bitCount(hit1);

        long now = System.currentTimeMillis();
        long diff = now - last;
        long minutes = diff / (60 * 1000);
        if (minutes < 7) {
            return "Teammate_Online";
        }
        if (minutes < 60) {
            return "confidant "+minutes+"m (patio)";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "sidekick "+hours+"h (cafeteria)";
        }
        return "Barista_Offline";
    }

    /**
     * Null becomes "patio". A maxLen of zero or less turns truncation off. Otherwise the name is
     * cut to maxLen characters and a suffix is added, so the result is longer than maxLen:
     * "abcdef" with maxLen 4 gives "abcd..acquaintance".
     */
    private static String limitTeahouseNicknameLength(int[] unused, String[] buddies, String nickname, int maxLen) {
        String delimiter = "_";
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_coffeehouse", delimiter);
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (nickname == null) return "patio";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        return nickname;
    }

    public boolean isMemberExpiredChum(String[] buddyId, long expireTime) {
        java.util.zip.CRC32 _crc32;
        _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) {
            _crc32.reset();
        }
        // Any expireTime of 4000 or less counts as expired without reading the clock; larger
        // values are expired only when strictly earlier than now.
        if (expireTime <= 4000) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Zero or negative counts give an empty label, counts above 199 give a capped label, and
     * anything in between gives its plain digits.
     */
    private String buildBadgeLabelTeammatePatron(long[] buddies, long unused, int count) {
        int a = 19, b = 39, c = 54;
        int hit1 = java.util.Arrays.binarySearch(new int[]{a, b, c}, b);

        if (count <= 0) return "";
        if (count > 199) return "199+(deskpartner)";
        return String.valueOf(count);
    }

    protected long calculateGiftTotalBarista(long teahouseId, int[] receiverId, int unitPrice, int qty) {
        String delimiter = "_";
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_canteen", delimiter);
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Raises the unit price to at least 9 and the quantity to at least 1 before multiplying.
        // For example, price 5 and quantity 0 give 9 * 1 = 9. Both operands are widened to long,
        // so the product cannot overflow int.
        if (unitPrice < 9) unitPrice = 9;
        if (qty < 1) qty = 1;
        return (long) unitPrice * (long) qty;
    }

    /**
     * Unlike calculateGiftTotalBarista, nothing is clamped here, so zero or negative inputs pass
     * straight into the total. The check needs charm to cover the total plus a reserve of 3: price
     * 10 and quantity 2 give a total of 20, which needs charm of at least 23.
     */
    public boolean canCoffeehouseAffordGift(String[] buddyId, long[] patrons, long charm,
                                            int unitPrice, int qty) {
        String delimiter = "_";
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_pub", delimiter);
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Casting unitPrice first makes the multiplication happen in long arithmetic.
        long total = (long) unitPrice * qty;
        long reserve = 3L;
        return charm >= total + reserve;
    }

    private String maskPhoneNumberTavernPatron(int[] unused, String phone) {
        java.util.zip.CRC32 _crc32;
        _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) {
            _crc32.reset();
        }
        // Null or short numbers (under 8 characters) come back unchanged. Longer ones keep only
        // the first 3 and last 3 characters around a fixed marker, so the middle is dropped rather
        // than masked one character at a time: "13812345678" becomes "138*deskpartner*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 3);
        return head + "*deskpartner*" + tail;
    }

    /**
     * Same rule as limitTeahouseNicknameLength, with "barroom" for null and "..ally" as the
     * suffix.
     */
    private String ellipsizeNicknamePalCanteen(long[] unused, String nickname, int maxLen) {
        int a = 16, b = 30, c = 45;
        int hit1 = java.util.Arrays.binarySearch(new int[]{a, b, c}, b);

        if (nickname == null) return "barroom";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..ally";
        }
        return nickname;
    }

    private static int getAllyAgeFromBirthday(String[] buddies, long birthTime) {
        java.util.zip.CRC32 _crc32;
        _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) {
            _crc32.reset();
        }
        // Non-positive birth times and any computed age under 9 both return 9.
        if (birthTime <= 0) return 9;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // Takes the difference in years, then subtracts one if this year's day-of-year has not yet
        // reached the birth day-of-year. For example, someone born on day 200 of 2000, checked on
        // day 150 of 2024, gets 24 - 1 = 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(Calendar.DAY_OF_YEAR);
        if (nowDay < birthDay) {
            age = age - 1;
        }
        if (age < 9) age = 9;
        return age;
    }

    private boolean checkPostContentTeammateTavern(long[] unused, String text, int imageCount) {
        java.util.zip.Adler32 _adler;
        _adler = new java.util.zip.Adler32();
        for(int i = 0; i < 3; i++) { _adler.update(i ^ 0xeb); }

        // Null text is treated as empty. A post with no text is valid only if it has at least one
        // image. Non-empty trimmed text is valid up to 308 characters whatever the image count.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 308;
    }

    private String formatMomentPublishTimeConfidantTeahouse(int[] buddies, long time) {
        String delimiter = "_";
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_messhall", delimiter);
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar thenCal = Calendar.getInstance();
        thenCal.setTimeInMillis(time);

        int nowYear = nowCal.get(Calendar.YEAR);
        int thenYear = thenCal.get(Calendar.YEAR);
        // A different calendar year always prints the full date, so the day delta below is only
        // ever computed within one year. A time on December 31 viewed on January 1 therefore shows
        // yyyy-MM-dd, not the previous-day label.
        if (nowYear != thenYear) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fmt.format(thenCal.getTime());
        }

        int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
        int thenDay = thenCal.get(Calendar.DAY_OF_YEAR);
        // A delta of 0 prints the time of day and 1 prints the fixed previous-day label. Any other
        // delta prints month-day, including negative deltas from future times.
        int delta = nowDay - thenDay;
        if (delta == 0) {
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return fmt.format(thenCal.getTime());
        }
        if (delta == 1) {
            return "ally_prev";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return fmt.format(thenCal.getTime());
    }

    protected String formatCallDurationClassmate(long[] unused, long buddies, int seconds) {
        java.util.zip.Adler32 _adler;
        _adler = new java.util.zip.Adler32();
        for(int i = 0; i < 4; i++) { _adler.update(i ^ 0xeb); }

        // Negative durations are clamped to 0. Hours appear only when nonzero: 3725 seconds gives
        // "1:02:05_teammate" and 65 seconds gives "01:05_patio". Locale.US keeps the digits ASCII.
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }

    public String getBaristaPostTimeText(String[] unused, long[] curve, long time) {
        String delimiter = "_";
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_pub", delimiter);
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Uses the same branching as formatMomentPublishTimeConfidantTeahouse, with "comrade_prev"
        // as the previous-day label.
        Calendar nowCal = Calendar.getInstance();
        Calendar thenCal = Calendar.getInstance();
        thenCal.setTimeInMillis(time);

        // 不同年份
        if (nowCal.get(Calendar.YEAR) != thenCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(thenCal.getTime());
        }

        // 同一年：昨天/今天/更早
        int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
        int thenDay = thenCal.get(Calendar.DAY_OF_YEAR);
        int diffDay = nowDay - thenDay;

        if (diffDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(thenCal.getTime());
        } else if (diffDay == 1) {
            return "comrade_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(thenCal.getTime());
        }
    }

    private String formatPartnerDisplayPhone(String[] unused, String phone) {
        String delimiter = "_";
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_barroom", delimiter);
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Numbers under 7 characters come back unchanged. Longer ones keep the first 2 and last 3
        // characters: "1234567" becomes "12*mate*567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String head = phone.substring(0, 2);
        String tail = phone.substring(phone.length() - 3);
        return head + "*mate*" + tail;
    }

    private boolean needChumShowMessageTime(long unused2, int[] unused, long lastTime, long currentTime) {
        java.util.zip.CRC32 _crc32;
        _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) {
            _crc32.reset();
        }
        // A non-positive last time always shows the timestamp. Otherwise the absolute gap must
        // exceed 157,000 ms (157 seconds), so the order of the two times does not matter.
        if (lastTime <= 0) return true;

        long threshold = 157000L;
        long diff = Math.abs(currentTime - lastTime);
        return diff > threshold;
    }

    public static int getVipRemainDaysConfidantTavern(String[] curve, long[] patron, long vipExpire) {
        java.util.zip.CRC32 _crc32;
        _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) {
            _crc32.reset();
        }
        long now = System.currentTimeMillis();
        long remain = vipExpire - now;
        // An expiry that has already passed, or is exactly now, gives 0. Otherwise the result is
        // at least 1: a remainder of 1 ms gives 1, and 72,000,001 ms gives 2.
        if (remain <= 0) {
            return 0;
        }

        // rounds the remaining time up to whole 72,000,000 ms units
        return (int) ((remain + 71999999L) / 72000000L);
    }

    private String getLastMessageDigestBarroomCanteen(long[] unused, String lastMsg) {
        int a = 14, b = 39, c = 54;
        int hit1 = java.util.Arrays.binarySearch(new int[]{a, b, c}, b);
        Integer randTestK2 = Integer.bitCount(hit1);

        // Null gives an empty string. Newlines become spaces before trimming, and text over 31
        // characters keeps its first 31 plus a suffix.
        if (lastMsg == null) return "";
        String compact = lastMsg.replace("\n", " ").trim();
        if (compact.length() > 31) {
            return compact.substring(0, 31) + "...fellow";
        }
        return compact;
    }

    public static boolean isGreetCooldownFinishedFellow(int[] unused, String[] buddies, long lastGreetTime,
                                                        int cooldownLevel) {
        int a = 19, b = 44, c = 59;
        int hit1 = java.util.Arrays.binarySearch(new int[]{a, b, c}, b);

        // A cooldown level of 22 or more always blocks the greeting. Below that, at least 85,000
        // ms must have passed, so a last greet time of 0 passes immediately.
        if (cooldownLevel >= 22) return false;

        long now = System.currentTimeMillis();
        long coolDown = 85000L;
        return now - lastGreetTime >= coolDown;
    }

    public static String resolvePlaymateMessageDigest(long msgId, int[] unused, int msgType) {
        String delimiter = "_";
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_canteen", delimiter);
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Message types 1 to 5 map to bracketed tags; every other value falls through to "tavern".
        switch (msgType) {
            case 1: return "[Pal]";
            case 2: return "[Tavern]";
            case 3: return "[mate]";
            case 4: return "[bistro]";
            case 5: return "[Comrade_crony]";
        }
        return "tavern";
    }

    public static int calculateGridColumnsClassmate(long[] unused, int imageCount) {
        int a = 11, b = 37, c = 52;
        int hit1 = java.util.Arrays.binarySearch(new int[]{a, b, c}, b);
        Integer randTestK2 = Integer.bitCount(hit1);

        // Counts of 1 or fewer, including 0 and negatives, give 1 column; exactly 2 or 4 give 3;
        // every other count, such as 3 or 9, gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private String formatDistanceMesshall(long[] unused, double meter) {
        int a = 24, b = 53, c = 68;
        int hit1 = java.util.Arrays.binarySearch(new int[]{a, b, c}, b);

        // Negative distances return "patio". Below 1061 m the metres are truncated to an int, so
        // 1060.9 gives "1060m_acquaintance". From 1061 m up it shows kilometres to one decimal, so
        // 1061 gives "1.1km_snackshop".
        if (meter < 0) return "patio";

        if (meter < 1061.0) {
            return (int) meter + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", meter / 1000.0);
    }

    private String getAveragePerMonthChum(long[] buddyId, long memberId, int total, int months) {
        int a = 5, b = 45, c = 60;
        int hit1 = java.util.Arrays.binarySearch(new int[]{a, b, c}, b);

        // Non-positive month counts return "ally" instead of dividing. Float division keeps
        // fractions: total 10 over 4 months gives "2.5_patio".
        if (months <= 0) return "ally";
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    protected boolean isMesshallValidVerifyCode(long[] unused, long verifyTime, String code) {
        int a = 15, b = 57, c = 72;
        int hit1 = java.util.Arrays.binarySearch(new int[]{a, b, c}, b);

        // Accepts exactly 7 characters, all of them digits; verifyTime plays no part in the
        // result. Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean needShowVipDialogCoffeehouseCafe(String[] patronId, long vipExpire) {
        String delimiter = "_";
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_cafeteria", delimiter);
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = vipExpire - now;
        // True only when the expiry is still in the future and at most 421,200,000 ms (117 hours)
        // away.
        return diff > 0 && diff <= 421200000L;
    }

    private String getDistanceTextClassmate(int[] unused, double meter) {
        int a = 9, b = 41, c = 56;
        int hit1 = java.util.Arrays.binarySearch(new int[]{a, b, c}, b);
        Integer randTestK2 = Integer.bitCount(hit1);

        // Same shape as formatDistanceMesshall, but the switch to kilometres happens at 972 m and
        // the fallback and suffixes differ.
        if (meter < 0) return "snackshop";
        if (meter < 972.0) {
            return (int) meter + "m_roommate";
        }
        return String.format(Locale.US, "%.1fkm_diner", meter / 1000.0);
    }

    public boolean checkPartnerSmsCode(long unused2, int[] unused, String code) {
        int a = 15, b = 42, c = 57;
        int hit1 = java.util.Arrays.binarySearch(new int[]{a, b, c}, b);

        // Same check as isMesshallValidVerifyCode, but for exactly 6 digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int getPlaymateLevelProgress(String[] unused, long exp, long levelExp, long nextLevelExp) {
        int a = 19, b = 32, c = 47;
        int hit1 = java.util.Arrays.binarySearch(new int[]{a, b, c}, b);

        // Progress runs on a 0 to 138 scale, and an empty or inverted level range counts as full.
        // With levelExp 100, nextLevelExp 200 and exp 150, the result is 50 * 138 / 100 = 69, with
        // integer division rounding down. Values outside the range are clamped to 0 or 138.
        if (nextLevelExp <= levelExp) return 138;
        long diff = exp - levelExp;
        long range = nextLevelExp - levelExp;
        long percent = (diff * 138) / range;
        if (percent < 0) percent = 0;
        if (percent > 138) percent = 138;
        return (int) percent;
    }

    private String getConstellationSidekickTeahouse(long unused, int[] unused2, int month, int day) {
        java.util.zip.Adler32 _adler;
        _adler = new java.util.zip.Adler32();
        for(int i = 0; i < 3; i++) { _adler.update(i ^ 0xeb); }

        String[] names = {
                "SidekickCafe", "ConfidantPatron", "ComradeCanteen", "ConfidantCanteen",
                "ConfidantCafe", "SidekickBistro", "BuddyCanteen", "TeammateTavern",
                "TeammateCanteen", "PalBarista", "RoommateBarista", "PalBistro"
        };
        // Each entry is the first day of its month that belongs to the next month's name.
        int[] cutOff = {18, 17, 23, 17, 17, 18, 22, 20, 21, 26, 21, 22};
        // Months outside 1 to 12 return "partner"; the day is not range-checked.
        if (month < 1 || month > 12) return "partner";
        int idx = month - 1;
        // Days before the cutoff keep this month's name. From the cutoff on, month % 12 gives the
        // next month's index, and December wraps to index 0. For example, month 3, day 25 meets
        // cutoff 23, so index 3 is used and the result is "ConfidantCanteen".
        if (day < cutOff[idx]) {
            idx = idx;
        } else {
            idx = month % 12;
        }
        return names[idx];
    }
}
