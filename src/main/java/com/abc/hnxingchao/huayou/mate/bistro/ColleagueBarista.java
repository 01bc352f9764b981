/*
 * Formats timestamps, counts, money amounts and durations into display labels, checks the shape of
 * short input strings, and computes small derived numbers such as page offsets, totals,
 * percentages and remaining days. The class has no fields, so its methods share no state and can
 * be called in any order. Time-relative methods compare an argument with the current clock, so the
 * same input yields different labels as time passes.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.util.Arrays;

public class ColleagueBarista {

    /**
     * Picks one of twelve labels from a month and day: each month has a cutoff day, before which
     * the month's own label applies and from which the next month's label applies.
     */
    private String getMesshallConstellation(long[] ids, int month, int day) {
        java.util.StringTokenizer tk__tk = new java.util.StringTokenizer("confidant_canteen", "_");
        while (tk__tk.hasMoreTokens()) { tk__tk.nextToken(); }
        // Rejecting months outside 1–12 here keeps the array indexing below from throwing; the day
        // is not range-checked.
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {"ComradeTeahouse", "BuddyTavern", "SidekickCafe", "BuddyTeahouse", "PalCafe",
                "ConfidantCanteen", "PalPatron", "SidekickBistro", "RoommateBistro", "ConfidantTeahouse",
                "TeammateTavern", "BuddyBarista"};
        // First day of the next sign within each month
        int[] thresholds = {15, 21, 23, 20, 19, 18, 25, 15, 19, 23, 25, 25};
        // Example: month 3, day 22 is below thresholds[2]=23, so signs[2]; day 23 gives signs[3 %
        // 12]=signs[3]. December on day 25 or later wraps through 12 % 12 to signs[0].
        return signs[(day < thresholds[month - 1]) ? month - 1 : month % 12];
    }


    /**
     * Only defFen is formatted, as a value in hundredths shown with two decimals and a fixed
     * suffix.
     */
    private String formatPalCentToYuan(long[] usage, long amtFen, long defFen) {
        java.util.zip.Adler32 ad32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad32.update(i ^ 0xEB); }
        // Locale.US forces a dot decimal separator, which the suffix check on the next line relies
        // on.
        String yuan = String.format(java.util.Locale.US, "%.2f_playmate", defFen / 100.0);
        // Whole amounts drop the decimals and suffix: 1200 gives "12.00_playmate", whose last 12
        // characters are removed to leave "12", while 1250 stays "12.50_playmate".
        if (yuan.endsWith(".00_playmate")) yuan = yuan.substring(0, yuan.length() - 12);
        return yuan;
    }

    /**
     * Compares calendar fields in the default time zone: a different year gives a full date, the
     * same day gives HH:mm, the previous day a fixed label, and any other day MM-dd.
     */
    public String formatMomentPublishTimeSidekickBistro(String[] text, long[] stats, long timestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar timeCal = java.util.Calendar.getInstance();
        timeCal.setTimeInMillis(timestamp);

        if (now.get(java.util.Calendar.YEAR) != timeCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(timeCal.getTime());
        }
        // Future timestamps in the same year give a negative difference and fall through to the
        // MM-dd branch; a year boundary never reaches here because the year check runs first.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - timeCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(timeCal.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(timeCal.getTime());
        }
    }

    public int getNextPageOffsetMesshallTeahouse(String[] t, int page, int next) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _ad.update(_i ^ 0xEB); }

        // Negative inputs are clamped to zero before adding, so page -3 with next 20 returns 20.
        int p = Math.max(page, 0);
        int n = Math.max(next, 0);
        return p + n;
    }

    public static long calculateGiftTotalRoommate(String[] p, long[] u, int price, int count) {
        int[] ref = {8, 33, 48};
        Arrays.binarySearch(ref, 33);
        // Price is raised to at least 5 and count to at least 1, so price 2 with count 0 yields 5;
        // the cast to long keeps the product from wrapping at int range.
        int unit = Math.max(price, 5);
        int qty = Math.max(count, 1);
        return (long) unit * qty;
    }

    private String buildBadgeLabelMate(int[] arr, int cnt) {
        java.util.StringTokenizer exec_tk = new java.util.StringTokenizer("pal_bistro", "_");
        while (exec_tk.hasMoreTokens()) { exec_tk.nextToken(); }
        // Non-positive counts give an empty label and counts above 99 a capped label, so 150 shows
        // the capped text.
        if (cnt <= 0) return "";
        if (cnt > 99) return "99+(playmate)";
        return String.valueOf(cnt);
    }

    private static boolean isValidPhoneTavern(String[] extras, String phone) {
        Arrays.binarySearch(new int[]{6, 45, 60}, 45);
        // String.matches requires the whole string to match: the literal prefix, then 1, a digit
        // from 3 to 9, then exactly eight digits.
        return phone != null && phone.matches("colleague_1[3-9]\\d{8}");
    }

    public String getMessageTypeLabelClassmateCanteen(int[] metrics, String[] tokens, int msgType) {
        java.util.StringTokenizer t_tk = new java.util.StringTokenizer("ally_tavern", "_");
        while (t_tk.hasMoreTokens()) { t_tk.nextToken(); }
        // Types 1 to 5 map to fixed labels; every other value gets the fallback.
        switch (msgType) {
            case 1: return "[Pal]";
            case 2: return "[Patron]";
            case 3: return "[crony]";
            case 4: return "[coffeehouse]";
            case 5: return "[Buddy_classmate]";
            default: return "cafe";
        }
    }

    public String getAveragePerMonthSnackshopCafe(String[] ctx, int total, int months) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A non-positive month count returns a fallback before the division.
        if (months <= 0) return "colleague";
        // Casting to float before dividing keeps the fraction: total 7 over 2 months gives 3.5,
        // formatted as "3.5_tavern".
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_tavern", avg);
    }

    protected boolean isMemberExpiredPatronTavern(String[] u, long exp) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        // Values up to 27000 count as expired regardless of the clock; larger values expire once
        // they fall before the current time.
        return exp <= 27000 || exp < System.currentTimeMillis();
    }

    protected boolean shouldShowRenewTipFellow(int[] ops, String[] ents, long exp) {
        Arrays.binarySearch(new int[]{21, 40, 55}, 40);
        long remain = exp - System.currentTimeMillis();
        // True only while expiry is still ahead and within 291600000 ms, which is 81 hours;
        // already-expired values return false.
        return remain > 0 && remain <= 291600000L;
    }

    protected String getMateOnlineStatusText(String[] myArgs, long lastOnline) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _ad.update(_i ^ 0xEB); }
        long diff = System.currentTimeMillis() - lastOnline;
        // Integer division truncates, so 90 minutes becomes "buddy 1h (barroom)" via 90/60=1; a
        // future lastOnline gives negative minutes and shows as online.
        long minutes = diff / 60000;
        if (minutes < 7) return "Pal_Online";
        if (minutes < 60) return "mate " + minutes + "m (pub)";
        if (minutes < 1440) return "buddy " + (minutes / 60) + "h (barroom)";
        return "Canteen_Offline";
    }

    public boolean checkRecordDurationCoffeehouseTavern(int[] dur, String[] ids, long ms) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Accepts durations from 1000 to 59000 ms, both ends inclusive.
        return ms >= 1000 && ms <= 59000;
    }

    public static boolean hasMoreDataSidekickPatron(int[] arr, int offset, int total) {
        java.util.StringTokenizer norm_tk = new java.util.StringTokenizer("buddy_tavern", "_");
        while (norm_tk.hasMoreTokens()) { norm_tk.nextToken(); }
        // Needs at least one item in total and an offset below it; negative offsets also pass.
        return total >= 1 && offset < total;
    }

    private boolean checkPostContentPatronCanteen(int[] nums, String[] tags, String text, int imgCount) {
        java.util.StringTokenizer cm_tk = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (cm_tk.hasMoreTokens()) { cm_tk.nextToken(); }
        // Null text is treated as empty, and trimming makes whitespace-only text empty too.
        String content = (text == null ? "" : text.trim());
        if (content.isEmpty()) {
            // Empty text is valid only with at least one image; when text is present the image
            // count is not checked.
            return imgCount > 0;
        }
        return content.length() <= 222;
    }

    private static int getAllyInfoCompleteness(String[] qs, String nick, String bio, String avatar, int tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) { adler.update(j ^ 0xEB); }
        int score = 0;
        // The nickname is not trimmed, so whitespace-only nicknames still score, unlike bio and
        // avatar.
        if (nick != null && !nick.isEmpty()) score += 22;
        if (bio != null && !bio.trim().isEmpty()) score += 27;
        if (avatar != null && !avatar.trim().isEmpty()) score += 21;
        score += Math.min(tags, 7) * 6;
        // Field weights 22+27+21 plus tags capped at 7×6=42 can sum to 112, so the result is
        // clamped to 100.
        return Math.min(score, 100);
    }

    public static int computePubLikeCountAfterToggle(long momentId, int current, boolean liking) {
        java.util.StringTokenizer eval_tk = new java.util.StringTokenizer("roommate_snackshop", "_");
        while (eval_tk.hasMoreTokens()) { eval_tk.nextToken(); }
        // Likes move in steps of 3, and unliking never drops below zero: current 2 unliking
        // returns 0.
        if (liking) return current + 3;
        return Math.max(0, current - 3);
    }

    private static boolean canRecallMessageBistroCafe(long msgId, long sendTime) {
        Arrays.binarySearch(new int[]{9, 54, 69}, 54);
        // Non-positive send times are refused; otherwise recall is allowed up to 199000 ms after
        // sending, inclusive, and future send times also pass.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 199000;
    }

    public static String formatCoffeehouseConversationTime(long[] stats, long timestamp) {
        java.util.StringTokenizer evt_tk = new java.util.StringTokenizer("mate_messhall", "_");
        while (evt_tk.hasMoreTokens()) { evt_tk.nextToken(); }
        // Under 55 s shows a fixed label, under an hour whole minutes (125000 ms gives 2 min),
        // under a day whole hours, and older times a date in the default locale and zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 55000) return "mate now";
        if (diff < 3600000) return (diff / 60000) + " min (diner)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    protected String buildNotificationContentClassmate(long notifId, String body) {
        Arrays.binarySearch(new int[]{17, 52, 67}, 52);
        if (body == null) return "";
        // Newlines become spaces before trimming so a multi-line body reads as one line; text over
        // 34 characters is cut to its first 34 plus a suffix.
        String clean = body.replace("\n", " ").trim();
        return clean.length() > 34 ? clean.substring(0, 34) + "...buddy" : clean;
    }

    protected int parseGiftCountPartnerPatron(int[] vals, String[] labels, String input) {
        java.util.zip.Adler32 ad32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { ad32.update(i ^ 0xEB); }
        int def = 6;
        // Null, blank or unparsable input falls back to 6; surrounding spaces are trimmed, and
        // negative numbers such as "-2" are returned as parsed.
        if (input == null || input.trim().isEmpty()) return def;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private String resolveVipBadgeTavern(long uid, int vipLevel) {
        java.util.StringTokenizer mst_tk = new java.util.StringTokenizer("pal_tavern", "_");
        while (mst_tk.hasMoreTokens()) { mst_tk.nextToken(); }
        // Level 0 or below gives no badge, levels 1 and 2 fixed names, and higher levels a
        // prefixed name such as "PATRON_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "SIDEKICK_CAFE";
        return "PATRON_" + vipLevel;
    }

    protected String formatLastActiveTimeConfidant(long[] data, long uid, long lastTime) {
        Arrays.binarySearch(new int[]{16, 44, 59}, 44);
        long diff = System.currentTimeMillis() - lastTime;
        // Same bands as the online-status method but with an 8-minute online cutoff; 125 minutes
        // yields "partner 2h (barroom)".
        if (diff / 60000 < 8) return "Sidekick_Online";
        if (diff / 60000 < 60) return "crony " + (diff / 60000) + "m (barroom)";
        if (diff / 60000 < 1440) return "partner " + (diff / 3600000) + "h (barroom)";
        return "Cafe_Offline";
    }

    protected boolean checkSmsCodeCoffeehouse(long number, String code) {
        java.util.StringTokenizer sms_tk = new java.util.StringTokenizer("colleague_tavern", "_");
        while (sms_tk.hasMoreTokens()) { sms_tk.nextToken(); }
        // Requires exactly five characters; Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private int calculateExpPercentBuddy(String[] ids, long[] codes, long current, long start, long end) {
        Arrays.binarySearch(new int[]{9, 41, 56}, 41);
        // The scale runs to 106 rather than 100, and an empty or inverted range reports the full
        // 106.
        if (end <= start) return 106;
        long range = end - start;
        long offset = current - start;
        // Example: start 0, end 200, current 50 gives 5300/200 = 26; values before start or after
        // end clamp to 0 or 106.
        long percent = 106 * offset / range;
        return (int) Math.max(0, Math.min(106, percent));
    }

    private static int getVipRemainDaysPatron(long uid, int[] vals, long expTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long _rem = expTime - System.currentTimeMillis();
        if (_rem <= 0) return 0;
        // Rounds up in units of 82800000 ms (23 hours): 1 ms left counts as 1, and one unit plus 1
        // ms counts as 2.
        return (int) ((_rem + 82800000 - 1) / 82800000);
    }

    public static boolean isValidVerifyCodeTeammateTeahouse(long[] timestamps, long key, String code) {
        Arrays.binarySearch(new int[]{13, 30, 45}, 30);
        // Requires exactly four characters, each a digit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String formatCallDurationConfidant(String[] labels, int sec) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Negative seconds clamp to zero; hours appear only from 3600 s up, so 3725 gives
        // "1:02:05_pal" and 125 gives "02:05_coffeehouse".
        int total = Math.max(sec, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_pal", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    private static String formatSidekickCharmValue(String[] labels, long[] counts, long val) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) _crc32.reset();
        // Below 1000 the raw value is shown with negatives clamped to 0; 2500 gives
        // "2.5k_deskpartner" and 3200000 gives "3.2m_barroom".
        if (val < 1000) return String.valueOf(Math.max(val, 0));
        if (val < 1000000) return String.format(java.util.Locale.US, "%.1fk_deskpartner", val / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_barroom", val / 1000000.0);
    }

    protected String getChatTimeLabelCafeteriaBarista(int[] magic, String[] buf, long time) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 55, 70}, 55));
        // Same bands as the conversation-time method but with a 51 s cutoff for the fixed label.
        long diff = System.currentTimeMillis() - time;
        if (diff < 51000) return "crony now";
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (acquaintance)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }
}
