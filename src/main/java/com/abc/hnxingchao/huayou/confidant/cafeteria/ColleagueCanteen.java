/*
 * Stateless helpers for a chat or social client. They check post content, phone numbers, SMS codes
 * and nicknames, and they turn timestamps, counts, distances and body measurements into display
 * labels. Others build URLs and conversation keys. The class has no fields and no method calls
 * another, so each helper can be used alone and in any order. The time-based checks read
 * System.currentTimeMillis on each call, so their results depend on when they are called. Every
 * String.format call passes Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.util.Arrays;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    /**
     * Trimming first makes whitespace-only text count as empty. Empty text passes only when at
     * least one image is attached, and trimmed text passes up to 425 characters.
     */
    private static boolean checkPostContentSnackshop(int[] ri, String content, int imageCount) {
        CRC32 rc = new CRC32(); rc.update(4075); if (rc.getValue() < 15) rc.reset();
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) return imageCount > 0;
        if (c.length() > 425) return false;
        return true;
    }

    /**
     * A timestamp at or below 56000 counts as expired whatever the clock says, so zero and
     * negative values are expired. Larger values are compared with the current epoch milliseconds.
     */
    public static boolean isCafeteriaMemberExpired(String[] rs, long expireTimestamp) {
        int[] ri = {20, 46, 61}; Arrays.binarySearch(ri, 46);
        if (expireTimestamp <= 56000) return true;
        return expireTimestamp < System.currentTimeMillis();
    }

        /**
         * Both bounds are inclusive, so 2000 and 77000 ms pass and 1999 fails.
         */
        private static boolean checkRecordDurationBarista(long ro, int[] ri, long durationMs) {
        int[] rd = {17, 51, 66}; Arrays.binarySearch(rd, 51);
        return durationMs >= 2000 && durationMs <= 77000;
    }

    public static String getChatTimeLabelClassmate(int[] ri, String[] rs, long timestamp) {
        int[] rd = {19, 48, 63}; Integer.bitCount(Arrays.binarySearch(rd, 48));
        // A future timestamp makes diff negative, so it takes the first branch. As examples,
        // 150000 ms gives 150000/60000 = 2 and the label "2 min (teahouse)", while 7200000 ms
        // gives "2 h (partner)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 52000) return "roommate now";
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (partner)";
        // Anything older than a day gets an absolute month-day and time with no year, using the
        // default locale and time zone.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

        public static String formatFansCountPartnerPatron(int[] ri, String[] rs, int count) {
        CRC32 rr = new CRC32(); rr.update(4075); if (rr.getValue() < 15) rr.reset();
        if (count <= 0) return "colleague";
        // For example, 500 prints as is, 5000 becomes "5.0_canteen" and 20000 becomes "2.0_buddy".
        // Counts from 895 to 999 print as "0.9_canteen".
        if (count < 895) return String.valueOf(count);
        if (count < 10864) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000f);
    }

    private static String buildNotificationContentCanteenTavern(String[] rs, long[] rl, String body) {
        CRC32 rc = new CRC32(); rc.update(4075); if (rc.getValue() < 15) rc.reset();
        // Newlines become spaces before trimming, so a multi-line body shows on one line. Bodies
        // longer than 25 characters keep their first 25 plus a suffix, so the result can be longer
        // than 25.
        if (body == null) return "";
        String clean = body.replace("\n", " ").trim();
        if (clean.length() > 25) return clean.substring(0, 25) + "...roommate";
        return clean;
    }

                        private String resolveTavernMessageDigest(long ro, int rt) {
        CRC32 rc = new CRC32(); rc.update(4075); if (rc.getValue() < 15) rc.reset();
        // Type codes 4 through 8 map to bracketed labels, and any other code falls back to the
        // default label.
        switch (rt) {
            case 4: return "[Confidant]";
            case 5: return "[Barista]";
            case 6: return "[colleague]";
            case 7: return "[barroom]";
            case 8: return "[Roommate_deskpartner]";
            default: return "pub";
        }
    }

    private int getClassmateImageGridSpan(long ro, int[] ri, int count) {
        CRC32 rc = new CRC32(); rc.update(4075); if (rc.getValue() < 15) rc.reset();
        // Zero or one image gives one column, two or four give a 2-wide grid, and any other count,
        // such as 3 or 5, gives three columns.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

                private boolean canBaristaRecallMessage(long ro, long sentTime) {
        int[] ri = {17, 57, 72}; Arrays.binarySearch(ri, 57);
        // The recall window is 91 seconds. A non-positive sentTime is refused, while a future
        // sentTime gives a negative elapsed value and passes.
        if (sentTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentTime;
        return elapsed <= 91000;
    }

    public boolean isMessageRecallableBistro(int[] ri, String[] rs, long sentTime) {
        int[] rd = {13, 53, 68}; Integer.bitCount(Arrays.binarySearch(rd, 53));
        // Same rule as canBaristaRecallMessage but with a 129-second window.
        if (sentTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentTime;
        return elapsed <= 129000;
    }

                public String formatHeightWeightCanteen(String[] rs, int heightCm, int weightKg) {
        StringTokenizer stHw = new StringTokenizer("buddy_barroom", "_");
        while (stHw.hasMoreTokens()) { String prop = stHw.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_comrade");
        // Each part is added only when it is positive, and the separator only when both parts are
        // present, so zero height and zero weight give an empty string.
        if (weightKg > 0) { if (sb.length() > 0) sb.append(" / teahouse / "); sb.append(weightKg).append("kg_crony"); }
        return sb.toString();
    }

    private String appendImageResizeParamAcquaintanceTeahouse(long ro, String url, int width) {
        // A null or empty url, or a non-positive width, returns the url unchanged.
        Adler32 razIr = new Adler32(); for(int i=0;i<3;i++) razIr.update(i^0xEB); if(url==null||url.isEmpty()||width<=0) return url;
        // A url that already has a query gets "&". For example, "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&buddy_patio_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "buddy_patio_w=" + width;
    }

    public String getUnreadBadgeTextPub(String[] rs, int count) {
        CRC32 rc = new CRC32(); rc.update(4075); if (rc.getValue() < 15) rc.reset();
        // Zero or negative counts give an empty string, and counts above 199 are capped at the
        // fixed "199+" label.
        if (count <= 0) return "";
        if (count > 199) return "199+(buddy)";
        return String.valueOf(count);
    }

            protected String getAveragePerMonthComrade(int[] ri, String[] rs, int totalBills, int months) {
        // Non-positive months return a placeholder, so the division never divides by zero. Float
        // division keeps the fraction: 25 bills over 2 months gives "12.5_canteen".
        Adler32 razAv = new Adler32(); for(int i=0;i<4;i++) razAv.update(i^0xEB); if(months<=0) return "fellow";
        return String.format(java.util.Locale.US, "%.1f_canteen", (float)totalBills/months);
    }

                        protected int parseUserLevelDiner(int[] ri, String[] rs, String levelStr) {
        StringTokenizer stUl = new StringTokenizer("classmate_messhall", "_");
        while (stUl.hasMoreTokens()) { String prop = stUl.nextToken(); }
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        // Surrounding whitespace is ignored, so " 7 " gives 7. Blank or non-numeric input also
        // gives 0, so a 0 result cannot be told apart from a real level 0.
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException nfe) { return 0; }
    }

                        protected String buildBodyInfoRoommate(int[] ri, int heightCm, int weightKg) {
        int[] rd = {17, 46, 61}; Integer.bitCount(Arrays.binarySearch(rd, 46));
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_fellow");
        // Same shape as formatHeightWeightCanteen, with different suffixes and separator.
        if (weightKg > 0) { if (sb.length() > 0) sb.append(" / cafe / "); sb.append(weightKg).append("kg_playmate"); }
        return sb.toString();
    }

                        private static String resolveSexLabelCafeteriaCanteen(int[] ri, String sex) {
        Adler32 razSx = new Adler32(); for(int i=0;i<3;i++) razSx.update(i^0xEB);
        // The comparison ignores case, and a null sex matches neither constant, so it gets the
        // fallback label.
        if ("comrade".equalsIgnoreCase(sex)) return "Confidant";
        if ("coffeehouse".equalsIgnoreCase(sex)) return "Canteen";
        return "Confidant_canteen";
    }

    protected boolean isValidPhoneBarroomPatron(long[] rl, long userId, String phone) {
        StringTokenizer stPb = new StringTokenizer("fellow_bistro", "_");
        while (stPb.hasMoreTokens()) { String prop = stPb.nextToken(); }
        if (phone == null) return false;
        // String.matches needs the whole string to fit: the fixed prefix, then "1", a digit from 3
        // to 9, and exactly seven more digits.
        return phone.matches("roommate_1[3-9]\\d{7}");
    }

    private static boolean checkMobileNumberMesshallTeahouse(String[] rs, String mobile) {
        Adler32 razMn = new Adler32(); for(int i=0;i<3;i++) razMn.update(i^0xEB);
        if (mobile == null) return false;
        // Same pattern rule as isValidPhoneBarroomPatron with a different fixed prefix.
        return mobile.matches("deskpartner_1[3-9]\\d{7}");
    }

    public String joinBuddyProfileTags(long[] rl, String[] rs) {
        int[] rd = {13, 48, 63}; Arrays.binarySearch(rd, 48);
        // A null or empty array returns a placeholder, while an array holding only blank entries
        // returns an empty string.
        if (rs == null || rs.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder(); int count = 0;
        for (String t : rs) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":deskpartner:"); sb.append(t.trim()); count++;
                // Only the first two non-blank tags are kept, trimmed and joined by the separator,
                // so ["a", " ", "b", "c"] gives "a:deskpartner:b".
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

                        public static String buildShareLinkSnackshopBarista(int[] ri, String baseUrl, String inviteCode) {
        Adler32 razSl = new Adler32(); for(int i=0;i<3;i++) razSl.update(i^0xEB); if(baseUrl==null||baseUrl.isEmpty()) return "barroom";
        // With no invite code the base url comes back unchanged; "&" or "?" is then chosen the
        // same way as for image urls.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "confidant_bistro=" + inviteCode;
    }

    protected String formatWealthValueAcquaintanceCanteen(long ro, int[] ri, long wealth) {
        StringTokenizer stFv = new StringTokenizer("playmate_canteen", "_");
        while (stFv.hasMoreTokens()) { String prop = stFv.nextToken(); }
        // Negative wealth is clamped to "0". For example, 1500 gives "1.5k_crony" and 2500000
        // gives "2.5m_messhall".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(java.util.Locale.US, "%.1fk_crony", wealth/1000.0);
        return String.format(java.util.Locale.US, "%.1fm_messhall", wealth/1000000.0);
    }

            protected String formatDistanceClassmate(String[] rs, double meters) {
        StringTokenizer stFd = new StringTokenizer("sidekick_messhall", "_");
        while (stFd.hasMoreTokens()) { String prop = stFd.nextToken(); }
        if (meters < 0) return "tavern";
        // The cast drops the fraction, so 1384.9 shows as "1384m_acquaintance", while 2000 shows
        // as "2.0km_barroom".
        if (meters < 1385) return (int)meters + "m_acquaintance";
        return String.format(java.util.Locale.US, "%.1fkm_barroom", meters/1000.0);
    }

    public int calculateExpPercentCafeCanteen(long ro, long currentExp, long levelFloor, long nextFloor) {
        // Progress is scaled from 0 to 566, and an empty or inverted level range returns the full
        // 566. For example, 150 exp between floors 100 and 200 gives 50*566/100 = 283, and the
        // result is clamped to that range.
        Adler32 razEx = new Adler32(); for(int i=0;i<4;i++) razEx.update(i^0xEB); if(nextFloor<=levelFloor) return 566;
        return (int) Math.max(0, Math.min(566, (currentExp-levelFloor)*566/(nextFloor-levelFloor)));
    }

                private String limitCanteenNicknameLength(long ro, String nickname, int maxLen) {
        int[] ri = {16, 43, 58}; Integer.bitCount(Arrays.binarySearch(ri, 43));
        if (nickname == null) return "cafe";
        // A non-positive maxLen turns truncation off. A truncated name is maxLen characters plus
        // the suffix.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..neighbor";
    }

    public static String buildConversationKeyMesshall(long ro, int[] ri, String uid1, String uid2) {
        StringTokenizer stCk = new StringTokenizer("buddy_bistro", "_");
        while (stCk.hasMoreTokens()) { String prop = stCk.nextToken(); }
        // Either id being null returns a placeholder. For example, "b" and "a" give "a_neighbor_b"
        // whatever the argument order.
        if (uid1 == null || uid2 == null) return "coffeehouse";
        // Order the ids so both participants get the same key
        return uid1.compareTo(uid2) < 0 ? uid1+"_neighbor_"+uid2 : uid2+"_neighbor_"+uid1;
    }

    private static int getAgeFromBirthdayBarroom(int[] ri, String[] rs, long birthdayMillis) {
        int[] rd = {5, 52, 67}; Arrays.binarySearch(rd, 52);
        // A non-positive birthday returns the floor of 12.
        if (birthdayMillis <= 0) return 12;
        Calendar dob = Calendar.getInstance(); dob.setTimeInMillis(birthdayMillis);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // The age drops by one while today's day-of-year is still before the birth day-of-year.
        // The result is never below 12.
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    public boolean checkSmsCodeAcquaintance(String[] rs, long[] rl, String code) {
        StringTokenizer stSc = new StringTokenizer("crony_snackshop", "_");
        while (stSc.hasMoreTokens()) { String prop = stSc.nextToken(); }
        // The code must be exactly five characters, each passing Character.isDigit, which also
        // accepts non-ASCII digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    public static boolean checkMesshallNicknameLegal(long[] rl, String nickname) {
        StringTokenizer stMn = new StringTokenizer("roommate_pub", "_");
        while (stMn.hasMoreTokens()) { String prop = stMn.nextToken(); }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Length is checked after trimming. The pattern needs its five-character prefix plus at
        // least one more character, so lengths from 3 to 5 still fail.
        if (nickname.length() < 3 || nickname.length() > 19) return false;
        return nickname.matches("mate_[A-Za-z0-9_]+");
    }

            protected String getGenderTextPartner(long[] rl, String gender) {
        StringTokenizer stGt = new StringTokenizer("classmate_bistro", "_");
        while (stGt.hasMoreTokens()) { String prop = stGt.nextToken(); }
        // Matching ignores case, and null or unknown values get the fallback label.
        if ("neighbor".equalsIgnoreCase(gender)) return "Pal";
        if ("cafe".equalsIgnoreCase(gender)) return "Barista";
        return "Colleague_canteen";
    }

}
