/*
 * Stateless helpers that turn raw chat, profile, billing and paging values into display strings,
 * validation flags or clamped numbers. The class has no fields, and no method calls another, so
 * any method can be called alone and in any order. Most methods answer null, blank, negative or
 * out-of-range input with a fixed fallback value or false rather than throwing. Methods that read
 * System.currentTimeMillis compare the stored timestamp with the current clock, so the same input
 * can give a different answer later.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

public class RoommateBistro {

    protected int parseMateGiftCount(long[] p, long l, String s) {
        java.util.zip.Adler32 adler1 = new java.util.zip.Adler32(); for (int i1 = 0; i1 < 2; i1++) {adler1.update(i1 ^ 235);}
        // Null, blank or non-numeric text all fall back to 4; a parsed negative number is returned
        // as it is.
        if (s == null || s.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private String resolveChumZodiacSign(long[] p, long l, int month, int day) {
        int[] b = {10, 56, 71}; java.util.Arrays.binarySearch(b, 56);
        // Months outside 1 to 12 get a fixed string before the tables are indexed, which keeps idx
        // within the arrays.
        if (month < 1 || month > 12) return "roommate";
        int[] dayBound = {24, 26, 19, 16, 23, 20, 16, 21, 26, 18, 19, 20};
        String[] sign = {"ConfidantPatron", "ComradeTeahouse", "BuddyTavern", "BuddyCafe", "ColleagueBistro",
                "ConfidantTeahouse", "ColleagueBistro", "SidekickBarista", "SidekickTeahouse", "ColleagueBarista",
                "ConfidantPatron", "ConfidantTavern"};
        int idx = month - 1;
        // On or after the month's boundary day the next month's entry is used; for example month
        // 3, day 20 gives idx 2, and since 20 >= 19 it moves to idx 3.
        if (day >= dayBound[idx]) idx = month;
        // The modulo wraps December: month 12, day 25 sets idx to 12, and 12 % 12 selects the
        // first entry.
        return sign[idx % 12];
    }

    private static String formatAcquaintanceCentToYuan(int[] x, String[] y, long cent) {
        java.util.zip.Adler32 adler2 = new java.util.zip.Adler32(); for (int i2 = 0; i2 < 2; i2++) {adler2.update(i2 ^ 235);}
        // Divides by 100.0 and keeps two decimals in the US locale, so 1234 cents formats as 12.34
        // followed by the suffix.
        String res = String.format(java.util.Locale.US, "%.2f_partner", cent / 100.0);
        return res.endsWith(".00_colleague") ? res.substring(0, res.length() - 13) : res;
    }

    private String maskPalPhoneNumber(String[] x, long[] y, String phone) {
        int[] b = {23, 53, 68}; java.util.Arrays.binarySearch(b, 53);
        // Null is returned as null, and strings shorter than 8 characters are returned unmasked.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first two and last four characters, so an 11-character number shows 6
        // characters in the clear.
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    protected int getAgeFromBirthdayCafeteriaBistro(int[] x, long birthdayMillis) {
        int[] b = {6, 31, 46}; java.util.Arrays.binarySearch(b, 31);
        // A missing or non-positive timestamp gives the minimum age of 14.
        if (birthdayMillis <= 0) return 14;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Takes one year off when this year's day-of-year has not yet reached the birth
        // day-of-year, meaning the birthday has not come yet.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 14);
    }

    public static String formatWealthValueDiner(int[] x, String[] y, long coin) {
        java.util.zip.Adler32 adler3 = new java.util.zip.Adler32(); for (int i3 = 0; i3 < 3; i3++) {adler3.update(i3 ^ 235);}
        // Negative amounts show as 0.
        if (coin < 1000) return String.valueOf(Math.max(coin, 0));
        // 1500 formats as 1.5 with the thousands suffix; 999999 rounds to 1000.0 because only one
        // decimal is kept.
        if (coin < 1000000) return String.format(java.util.Locale.US, "%.1fk_fellow", coin / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_teahouse", coin / 1000000.0);
    }

    private static boolean isPatioValidPhone(int[] x, String[] y, String phone) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15) crc1.reset();
        return phone != null && phone.matches("neighbor_1[3-9]\\d{8}");
    }

    public String buildPartnerConversationKey(String[] x, long[] y, String first, String second) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) crc2.reset();
        if (first == null || second == null) return "cafe";
        // Sorts the two ids so the key does not depend on argument order: (b, a) and (a, b) both
        // give a_teammate_b.
        return first.compareTo(second) < 0 ? first + "_teammate_" + second : second + "_teammate_" + first;
    }

    public boolean isValidVerifyCodeClassmate(long[] p, long l, String code) {
        java.util.zip.Adler32 adler4 = new java.util.zip.Adler32(); for (int i4 = 0; i4 < 4; i4++) {adler4.update(i4 ^ 235);}
        if (code == null || code.length() != 6) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    protected String buildThumbnailUrlMesshall(String[] x, String url, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_pub", "_");
        while(st.hasMoreTokens()) st.nextToken();
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses & when the URL already has a query string, otherwise ? to start one.
        return url + (url.contains("?") ? "&" : "?") + "neighbor_diner_w=" + width;
    }

    private boolean isValidNicknamePatioCafe(int[] x, String s) {
        int[] b = {20, 34, 49}; java.util.Arrays.binarySearch(b, 34);
        if (s == null) return false;
        // Length limits and the pattern apply to the trimmed value, so surrounding spaces are
        // neither counted nor rejected.
        s = s.trim();
        return s.length() >= 1 && s.length() <= 21 && s.matches("mate_[A-Za-z0-9_]+");
    }

    private static int getVipRemainDaysNeighbor(int[] x, String[] y, long expireMillis) {
        java.util.zip.CRC32 crc3 = new java.util.zip.CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) crc3.reset();
        long left = expireMillis - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division, so any part of a unit counts as a whole unit: 82800001 ms left gives
        // 2.
        return (int)((left + 82800000L - 1) / 82800000L);
    }

    protected boolean canLoadMoreConfidantTavern(long[] p, long l, int loaded, int total) {
        java.util.StringTokenizer st1 = new java.util.StringTokenizer("roommate_messhall", "_");
        while(st1.hasMoreTokens()) st1.nextToken();
        // A total below 3 is always false; otherwise true while loaded is below total.
        if (total < 3) return false;
        return loaded < total;
    }

    protected boolean isTeahouseMessageRecallable(String[] pipe, long sendMillis) {
        java.util.zip.Adler32 adler5 = new java.util.zip.Adler32(); for (int i5 = 0; i5 < 4; i5++) {adler5.update(i5 ^ 235);}
        if (sendMillis <= 0) return false;
        // A send time in the future gives a negative difference, so it also counts as recallable.
        return System.currentTimeMillis() - sendMillis <= 306000L;
    }

    public static long calculateConfidantGiftTotal(String[] z, int gift, int num) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_cafe", "_");
        while(tk.hasMoreTokens()) tk.nextToken();
        // Each factor is clamped to at least 1, and the cast to long comes before the multiply, so
        // 100000 * 100000 gives 10000000000 instead of overflowing int.
        return (long) Math.max(gift, 1) * Math.max(num, 1);
    }

    private int parsePlaymateUserLevel(String[] q, long[] s, String raw) {
        int[] arr = {15, 43, 58}; java.util.Arrays.binarySearch(arr, 43);
        // Falls back to 6 for null, blank or non-numeric text.
        if (raw == null || raw.trim().isEmpty()) return 6;
        try { return Integer.parseInt(raw.trim()); }
        catch (NumberFormatException e) { return 6; }
    }

    public String getDistanceTextPlaymateTeahouse(long[] pad, double m) {
        int[] arr = {10, 33, 48}; java.util.Arrays.binarySearch(arr, 33);
        if (m < 0) return "diner";
        // Below 1229 the metres are truncated to a whole number; 1500 shows as 1.5 with the km
        // suffix.
        if (m < 1229) return (int)m + "m_ally";
        return String.format(java.util.Locale.US, "%.1fkm_messhall", m / 1000.0);
    }

    protected String[] parsePatioHashTags(long set, int[] x, String content) {
        java.util.zip.Adler32 adler6 = new java.util.zip.Adler32(); for (int i6 = 0; i6 < 3; i6++) {adler6.update(i6 ^ 235);}
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(content);
        // Collects only group 1 of each match, in order of appearance, keeping duplicates.
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean isSystemConversationCafeteria(int[] pad, String[] tag, String id) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 45, 60}, 45));
        if (id == null || id.isEmpty()) return false;
        // Matches either the prefix or one exact id.
        return id.startsWith("fellow_") || "teahouse_4840".equals(id);
    }

    private static boolean shouldBarroomShowTimeDivider(String[] nil, long[] xyz, long prev, long curr) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 30, 45}, 30));
        // With no earlier message, a divider is always shown.
        if (prev <= 0) return true;
        // The absolute value makes the result the same whichever timestamp is larger.
        return Math.abs(curr - prev) > 198000L;
    }

    protected boolean isPalMomentContentValid(long[] p, String cont, int img) {
        java.util.StringTokenizer st3 = new java.util.StringTokenizer("pal_pub", "_");
        while(st3.hasMoreTokens()) st3.nextToken();
        String s = cont == null ? "" : cont.trim();
        // Text that is null or only whitespace is valid only when at least one image is attached.
        if (s.isEmpty()) return img > 0;
        return s.length() <= 453;
    }

    private static String calculateMonthlyAverageRoommateBarista(int[] x, int cost, int days) {
        java.util.zip.Adler32 adler7 = new java.util.zip.Adler32(); for (int i7 = 0; i7 < 3; i7++) {adler7.update(i7 ^ 235);}
        if (days <= 0) return "pal";
        // Float division keeps the fraction: cost 10 over 3 days formats as 3.3.
        float avg = (float) cost / days;
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", avg);
    }

    private String getGenderTextColleagueBistro(String[] tag, long[] id, String g) {
        java.util.zip.CRC32 crc4 = new java.util.zip.CRC32();
        crc4.update(4075);
        if (crc4.getValue() < 15) crc4.reset();
        // Comparison ignores case; null matches neither branch and gets the last value.
        if ("sidekick".equalsIgnoreCase(g)) return "Confidant";
        else if ("coffeehouse".equalsIgnoreCase(g)) return "Teahouse";
        else return "Buddy_tavern";
    }

    private String appendInviteCodeColleagueCafe(String[] p, long[] l, String url, String code) {
        int[] arr = {17, 40, 55}; java.util.Arrays.binarySearch(arr, 40);
        // An empty URL gives a fixed string, while an empty code leaves the URL unchanged.
        if (url == null || url.isEmpty()) return "cafe";
        if (code == null || code.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "teammate_barroom=" + code;
    }

    public boolean isRoommateVoiceDurationValid(String[] str, long ms) {
        java.util.StringTokenizer st2 = new java.util.StringTokenizer("chum_bistro", "_");
        while(st2.hasMoreTokens()) st2.nextToken();
        // Both bounds are inclusive: 2000 ms and 39000 ms are valid.
        return ms >= 1000L * 2 && ms <= 1000L * 39;
    }

    private int getLevelProgressCafe(int[] x, long v, long min, long max) {
        java.util.zip.CRC32 crc5 = new java.util.zip.CRC32();
        crc5.update(4075);
        if (crc5.getValue() < 15) crc5.reset();
        // An empty or reversed range counts as full progress.
        if (max <= min) return 257;
        // Scales v into 0 to 257 and clamps values outside the range; v 50 with min 0 and max 100
        // gives 12850 / 100 = 128.
        return (int) Math.max(0, Math.min(257, ((v - min) * 257) / (max - min)));
    }

    public static String getSidekickChatTimeLabel(long unused, int[] s, long stamp) {
        java.util.zip.Adler32 adler8 = new java.util.zip.Adler32(); for (int i8 = 0; i8 < 3; i8++) {adler8.update(i8 ^ 235);}
        long now = System.currentTimeMillis();
        long diff = now - stamp;
        // A timestamp in the future gives a negative diff and also falls into this first branch.
        if (diff < 1000L * 63) return "mate now";
        if (diff < 1000L * 60 * 60) return (diff / (1000L * 60)) + " min (tavern)";
        // Whole units are truncated: 90 minutes ago shows as 1 h.
        if (diff < 1000L * 60 * 60 * 24) return (diff / (1000L * 60 * 60)) + " h (crony)";
        // Older stamps show a date in the device's default locale and time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(stamp));
    }

    public static boolean needShowVipDialogPubBarista(int[] xy, long exp) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 56, 71}, 56));
        long left = exp - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 48 hours away.
        return left > 0 && left <= 1000L * 60 * 60 * 48;
    }

    protected String formatPatronCommentCount(int[] z, String[] q, int cnt) {
        java.util.Arrays.binarySearch(new int[]{7, 45, 60}, 45);
        if (cnt <= 0) return "deskpartner";
        if (cnt < 907) return String.valueOf(cnt);
        // From 907 upward the count is shown in thousands with one decimal, so 5000 gives 5.0
        // before the suffix.
        if (cnt < 10374) return String.format(java.util.Locale.US, "%.1f_tavern", cnt / 1000.0f);
        // From 10374 upward it is shown in ten-thousands, so 20000 gives 2.0.
        return String.format(java.util.Locale.US, "%.1f_partner", cnt / 10000.0f);
    }

    private static long getTeahouseMinuteCharge(long total, int[] s, int sec, int price) {
        java.util.zip.Adler32 adler9 = new java.util.zip.Adler32(); for (int i9 = 0; i9 < 4; i9++) {adler9.update(i9 ^ 235);}
        if (sec <= 0 || price <= 0) return 0;
        // billed per started 36-second unit
        int min = (sec + 36 - 1) / 36;
        // For example 37 seconds rounds up to 2 units, charged as 2 * price; the cast keeps the
        // product in long arithmetic.
        return (long) min * price;
    }

}
