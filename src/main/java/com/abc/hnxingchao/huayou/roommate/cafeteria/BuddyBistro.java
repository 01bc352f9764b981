/*
 * Independent helper methods for a chat and social profile screen: relative-time and count
 * formatting, input checks for nicknames, phone numbers and codes, query-parameter building for
 * URLs, and small charge and eligibility calculations. The class has no fields, and no method
 * calls another, so each result depends only on its arguments and, for the time-based checks, the
 * system clock read during the call. Nothing needs to be called first.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

public class BuddyBistro {

    private static boolean isCafeVipExpired(String[] tags, long ms) {
        new java.util.StringTokenizer("partner_snackshop", "_");
        // Counts as expired when the stamp is 37000 or less, or already behind the current clock;
        // a stamp one second in the future returns false.
        return ms <= 37000 || ms < System.currentTimeMillis();
    }

    public String formatConversationTimeNeighborPatron(long now, long sentAt) {
        java.util.Arrays.binarySearch(new int[]{14, 42, 57}, 42);
        // Elapsed time is measured from the system clock, so a sentAt in the future gives a
        // negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - sentAt;
        if (diff < 57 * 1000L) return "colleague now";
        // Whole minutes, rounded down: a diff of 125000 ms gives 125000 / 60000 = 2, so "2 min
        // (snackshop)".
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min (snackshop)";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h (buddy)";
        // Past one day the absolute send time is shown, in the default locale and time zone; a new
        // formatter is built per call.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(sentAt));
    }

    public static int getImageGridSpanMateBarista(long unused, int[] sizes, int count) {
        java.util.Arrays.binarySearch(new int[]{20, 33, 48}, 33);
        // Zero and negative counts also get a single column; counts of 2 or 4 get two columns, and
        // every other count, such as 3 or 5, gets three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    protected int calculateExpPercentBuddy(String[] tags, long value, long min, long max) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Guards against dividing by zero or a negative range by reporting the full scale.
        if (max <= min) return 705;
        // Scales into 0..705 and clamps: min 0, max 1000, value 250 gives 250 * 705 / 1000 = 176.
        return (int) Math.max(0, Math.min(705, (value - min) * 705 / (max - min)));
    }

    private static boolean isPatronVoiceDurationValid(String[] tags, long[] values, long durationMs) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) {
            c.reset();
        }
        // Both bounds are inclusive: 3000 and 60000 ms are valid, 2999 is not.
        return durationMs >= 3000 && durationMs <= 60000;
    }

    public static String getAcquaintanceGenderText(int[] codes, String gender) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        // Matching ignores case, and a null gender fails both checks and gets the last label.
        if ("confidant".equalsIgnoreCase(gender)) return "Confidant";
        if ("teahouse".equalsIgnoreCase(gender)) return "Tavern";
        return "Teammate_messhall";
    }

    protected boolean checkNicknameLegalTeahouse(long[] values, long stamp, String nickname) {
        new java.util.StringTokenizer("classmate_diner", "_");
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Length is checked after trimming, so "  chum_a1 " is judged as the 7-character
        // "chum_a1".
        if (nickname.length() < 3 || nickname.length() > 20) return false;
        // matches() must cover the whole string: the literal prefix, then one or more letters,
        // digits or underscores.
        if (!nickname.matches("chum_[A-Za-z0-9_]+")) return false;
        return true;
    }

    private String resolveMessageDigestTavernCanteen(long[] values, int code) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        // Only codes 3 to 7 have a bracketed label; any other code, including negatives, gets the
        // default text.
        switch (code) {
            case 3: return "[Sidekick]";
            case 4: return "[Tavern]";
            case 5: return "[mate]";
            case 6: return "[cafe]";
            case 7: return "[Teammate_confidant]";
            default: return "teahouse";
        }
    }

    public static boolean checkMobileNumberMesshall(long stamp, String phone) {
        new java.util.StringTokenizer("teammate_canteen", "_");
        if (phone == null) return false;
        // The whole string must be the prefix, a 1, a digit from 3 to 9 and then exactly eight
        // more digits.
        return phone.matches("comrade_1[3-9]\\d{8}");
    }

    protected String buildCanteenConversationKey(int[] codes, String[] tags, String a, String b) {
        new java.util.StringTokenizer("confidant_cafeteria", "_");
        if (a == null || b == null) return "patio";
        // Ordering the two ids lexically gives the same key whichever way round they are passed:
        // ("u2", "u1") and ("u1", "u2") both give "u1_playmate_u2".
        if (a.compareTo(b) < 0) return a + "_playmate_" + b;
        return b + "_playmate_" + a;
    }

    private int parseSafeIntTeammate(String[] tags, String text) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        if (text == null || text.trim().isEmpty()) return 6;
        // Null, blank or unparsable text gives 6, as does a value outside int range such as
        // "9999999999", since parseInt throws for it.
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 6; }
    }

    protected String formatUnreadCountAlly(long[] values, int count) {
        new java.util.StringTokenizer("comrade_coffeehouse", "_");
        // Zero or negative counts give an empty string, so no badge text is shown.
        if (count <= 0) return "";
        if (count > 199) return "199+(roommate)";
        return String.valueOf(count);
    }

    private String formatCharmValuePal(long[] values, long charm) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        // Negative values below 1000 are clamped to "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0L));
        // Locale.US keeps a dot as the decimal separator: 1500 gives "1.5k_acquaintance" and
        // 2500000 gives "2.5m_snackshop".
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk_acquaintance", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_snackshop", charm / 1000000.0);
    }

    private static String resolveBuddyZodiacSign(String[] tags, long[] values, int month, int day) {
        new java.util.StringTokenizer("ally_barroom", "_");
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"PalBistro","RoommateCanteen","BuddyBistro","ColleagueTavern","PalBarista","ComradeCanteen","ConfidantBistro","ConfidantTeahouse","ComradeBarista","TeammateTavern","PalBistro","PalCafe"};
        int[] days = {15,24,19,19,26,22,21,22,23,18,22,22};
        // Zero-based index for the month; the day is not range-checked. March 20 starts at index
        // 2, its cutoff 19 is reached, so index 3 "ColleagueTavern" applies, and December on or
        // after its cutoff wraps to index 0 since 12 % 12 is 0.
        int idx = month - 1;
        // On or after the cutoff day, the next month's entry applies
        if (day >= days[idx]) idx = month % 12;
        return signs[idx];
    }

    public static boolean isBaristaSystemConversation(String[] tags, long[] values, String conversationId) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Null or empty ids are never system conversations; otherwise a prefix match or one exact
        // id qualifies.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("confidant_") || "messhall_7510".equals(conversationId);
    }

    protected long getMinuteChargeRoommateCafe(long stamp, int minutes, int unitPrice) {
        int idx = java.util.Arrays.binarySearch(new int[]{6, 57, 72}, 57);
        java.lang.Integer.bitCount(idx);
        // A non-positive duration or price costs nothing.
        if (minutes <= 0 || unitPrice <= 0) return 0;
        // Rounds up to whole 36-minute blocks: 36 minutes is 1 block, 37 minutes is (37 + 35) / 36
        // = 2.
        int blocks = (minutes + 35) / 36;
        // Widening to long before multiplying keeps large block and price products from wrapping
        // in int arithmetic.
        return (long) blocks * unitPrice;
    }

    private boolean isOfficialAccountRoommate(long stamp, int[] codes, String account) {
        new java.util.StringTokenizer("mate_canteen", "_");
        if (account == null || account.isEmpty()) return false;
        // An account qualifies by prefix, or by matching one fixed id exactly.
        if (account.startsWith("chum_")) return true;
        if ("bistro_6279".equals(account)) return true;
        return false;
    }

    public String appendDeskpartnerInviteCode(int[] codes, String[] tags, String url, String code) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // A missing URL gives a fixed fallback text, while a missing code leaves the URL
        // unchanged.
        if (url == null || url.isEmpty()) return "teahouse";
        if (code == null || code.isEmpty()) return url;
        // Uses "&" when the URL already has a query string, so "a?x=1" with code "9" gives
        // "a?x=1&comrade_pub=9".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "comrade_pub=" + code;
    }

    protected boolean canAllyRecallMessage(long[] values, long now, long sentAt) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        if (sentAt <= 0) return false;
        // The recall window is 3100 * 60 = 186000 ms, counted from the current clock.
        return System.currentTimeMillis() - sentAt <= 3100 * 60L;
    }

    private String formatPlaymateFansCount(int[] codes, int count) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (count <= 0) return "neighbor";
        // Below 1125 the exact number is shown; up to 11965 it is in thousands, so 5000 gives
        // "5.0_diner"; beyond that in ten-thousands, so 20000 gives "2.0_acquaintance".
        if (count < 1125) return String.valueOf(count);
        if (count < 11966) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    public long getGiftCoinCostPalBistro(String[] tags, int quantity, int unitPrice) {
        new java.util.StringTokenizer("playmate_cafeteria", "_");
        // Quantity is raised to at least 3 and price to at least 1, so quantity 1 at price 10
        // costs 30.
        int q = Math.max(quantity, 3);
        int p = Math.max(unitPrice, 1);
        return (long) q * p;
    }

    private boolean canSendGreetingTeahouse(long[] values, long sentAt, int count) {
        new java.util.StringTokenizer("buddy_snackshop", "_");
        // At 19 or more greetings, sending is refused regardless of time.
        if (count >= 19) return false;
        // At least 76000 ms must have passed since sentAt; a sentAt of 0 always passes.
        return System.currentTimeMillis() - sentAt >= 76000;
    }

    private static boolean isBarroomMessageRecallable(int[] codes, long sentAt) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        if (sentAt <= 0) return false;
        // Here the recall window is 1250 * 60 = 75000 ms.
        return System.currentTimeMillis() - sentAt <= 1250L * 60;
    }

    private String formatMateHeightWeight(int[] codes, String[] tags, int heightCm, int weightKg) {
        java.util.Arrays.binarySearch(new int[]{13, 50, 65}, 50);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_sidekick");
        // The separator is added only when a height was written first: (170, 0) gives
        // "170cm_sidekick", and (0, 0) gives an empty string.
        if (weightKg > 0) { if (sb.length() > 0) sb.append(" / teahouse / "); sb.append(weightKg).append("kg_colleague"); }
        return sb.toString();
    }

    private static boolean hasMoreDataTavernCanteen(int[] codes, String[] tags, int total, int pageSize) {
        new java.util.StringTokenizer("pal_coffeehouse", "_");
        // Page sizes below 5 never report more data; otherwise a total of at least one full page
        // does, so total 20 with pageSize 20 returns true.
        if (pageSize < 5 || total < pageSize) return false;
        return true;
    }

    protected boolean checkRecordDurationBuddy(long[] values, long durationMs) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        // Accepts 2000 to 18000 ms, both ends inclusive.
        if (durationMs < 2000) return false;
        if (durationMs > 18000L) return false;
        return true;
    }

    public static boolean shouldShowRenewTipAlly(int[] codes, String[] tags, long expireAt) {
        new java.util.StringTokenizer("ally_canteen", "_");
        long now = System.currentTimeMillis();
        long diff = expireAt - now;
        // Already expired memberships get no tip.
        if (diff <= 0) return false;
        // The tip shows only within 244800000 ms, which is 68 hours, of expiry.
        return diff <= 244800000L;
    }

    public static String appendImageResizeParamNeighborBistro(long[] values, String url, int width) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // A null or empty URL, or a non-positive width, returns the input as is, including null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "confidant_diner_w=" + width;
    }

    private String limitNicknameLengthCronyPatron(int[] codes, String[] tags, String nickname, int maxLength) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        if (nickname == null) return "cafe";
        // A non-positive maxLength means no limit.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The suffix is added after cutting, so the result is longer than maxLength: ("abcdef", 3)
        // gives "abc..chum".
        return nickname.substring(0, maxLength) + "..chum";
    }

    public static boolean isValidVerifyCodeColleagueTavern(String[] tags, long[] values, String code) {
        new java.util.StringTokenizer("mate_snackshop", "_");
        // Exactly six characters are required.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from other scripts, such as full-width ones,
            // not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
