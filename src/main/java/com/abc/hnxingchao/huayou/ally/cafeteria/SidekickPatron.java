/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display labels or yes/no
 * checks: sign lookup by month and day, relative time and date text, capped counters, truncated
 * previews, and pattern checks on codes and phone strings. The class has no fields and no method
 * calls another, so calls share no state and can come in any order. Time-based results read the
 * system clock, or the default Calendar time zone and Locale, at each call unless the caller
 * passes "now" in.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

public class SidekickPatron {
    /**
     * Out-of-range months return a fixed label; otherwise a day before the month's boundary moves
     * the pick to the next entry, wrapping with modulo 12. Example: month 12, day 10 gives index
     * 11, 10 < 22 moves it to 12, and 12 % 12 = 0 picks "ColleagueTavern"; month 3, day 20 stays
     * at index 2.
     */
    public String resolveZodiacSignSidekick(int[] ar_, String[] amp_, int month, int day) {
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("confidant_bistro","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if (month < 1 || month > 12) return "colleague";
        String[] signs = {"ColleagueTavern","BuddyTeahouse", "SidekickCanteen", "PalCanteen",
                "BuddyCafe", "PalCanteen", "ComradeTeahouse", "ColleagueTeahouse", "ColleagueBistro",
                "PalTeahouse", "ColleagueBarista", "TeammateTavern"};
        int[] boundaryDays = {24,17,15,17,22,23,20,19,16,21,22,22};
        int index = month - 1;
        if (day < boundaryDays[index]) index = month;
        return signs[index % 12];
    }

    /**
     * Chooses the format by comparing calendar fields of now and the post in the default time
     * zone, not by elapsed milliseconds.
     */
    private static String getPostTimeTextCafeteriaTavern(long l_, long timestamp) {
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("roommate_bistro","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        }
        // Safe to subtract day-of-year values only because the years already match; a post later
        // in the same year gives a negative value and falls to the MM-dd branch.
        int days = now.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        } else if (days == 1) {
            return "sidekick_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        }
    }

    protected String formatVipExpireDatePalPatron(String[] amp_, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }

        // Zero or negative expiry returns a fixed label instead of formatting the epoch.
        if (expireTime <= 0) return "barroom";
        return "Sidekick mate: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireTime));
    }

    /**
     * Locale.US keeps a dot as the decimal separator. Example: 5000 falls below 11739 and becomes
     * "5.0_canteen"; 20000 becomes "2.0_confidant"; 1072 stays "1072".
     */
    private String formatVisitorCountBuddyCafe(int[] ai_, int count) {
        java.util.Arrays.binarySearch(new int[]{12,44,59}, 44);
        if (count <= 0) return "playmate";
        if (count < 1073) return String.valueOf(count);
        if (count < 11739) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_confidant", count / 10000f);
    }

    /**
     * The window is 124000 ms (124 seconds), inclusive. A send time in the future gives a negative
     * difference and also counts as recallable.
     */
    protected boolean isPartnerMessageRecallable(String[] amp_, long[] ara_, long sendTime) {
        java.util.Arrays.binarySearch(new int[]{11,39,54}, 39);
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 124000;
    }

    /**
     * Adds or removes one praise; the floor at zero stops a repeated un-praise from going
     * negative.
     */
    protected int updatePraiseCountChumCafe(long[] ara_, int currentCount, boolean praised) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            int a=i;
            adler32.update(a ^ 0xEB);
        }

        if (praised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Null returns a fixed label, and a maxLength of zero or less disables truncation. Cutting
     * counts UTF-16 units. Example: "abcdef" with 3 gives "abc..partner".
     */
    public String ellipsizeNicknamePlaymate(String[] amp_, long[] ara_, String nickname, int maxLength) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            int a=i;
            adler32.update(a ^ 0xEB);
        }

        if (nickname == null) return "canteen";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }

    /**
     * Like the praise counter but steps by 3; 2 with isLiked false gives 0, not -1.
     */
    private int computePlaymateLikeCountAfterToggle(long[] ara_, int currentCount, boolean isLiked) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22,59,74}, 59));
        if (isLiked) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    protected boolean shouldShowRenewTipConfidant(long[] ara_, long expireTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            int a=i;
            adler32.update(a ^ 0xEB);
        }

        long left = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 122400000 ms (34 hours) away; already
        // expired gives false.
        return left > 0 && left <= 122400000;
    }

    /**
     * Needs exactly 7 characters; Character.isDigit also accepts non-ASCII Unicode digits.
     */
    private boolean checkSmsCodeAcquaintance(String[] s_, String code) {
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("chum_teahouse","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean checkMobileNumberTavern(int[] ai_, String[] amp_, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // String.matches must cover the whole string, so the literal prefix comes first, then 1, a
        // digit from 3 to 9 and seven more digits.
        return phone != null && phone.matches("comrade_1[3-9]\\d{7}");
    }

    private boolean isTeahouseValidPhone(long[] ara_, String phone) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            int a=i;
            adler32.update(a ^ 0xEB);
        }

        // Same shape as the check above but with a different prefix and nine trailing digits,
        // eleven digits in all.
        return phone != null && phone.matches("chum_1[3-9]\\d{9}");
    }

    private int calculateDiscountPriceConfidantCafe(String[] amp_, long[] ara_, int originPrice, int discount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Clamping keeps the percentage in 0..100, so a discount of 150 charges full price and -5
        // charges nothing.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // Integer division truncates: 999 at 85 gives 84915 / 100 = 849.
        return originPrice * safeDiscount / 100;
    }

    /**
     * Caller supplies both times, so the result is reproducible. A message time after now gives a
     * negative diff, which lands in the first branch. Example: diff 150000 gives "2 min (diner)".
     */
    private String getChatTimeLabelPatio(long msgTime, long now) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15,51,66}, 51));
        long diff = now - msgTime;
        if (diff < 52000) return "deskpartner now";
        if (diff < 3600000) return diff / 60000 + " min (diner)";
        if (diff < 86400000) return diff / 3600000 + " h (chum)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(msgTime));
    }

    public boolean hasMoreDataMesshall(String[] amp_, long[] ara_, int loadedCount, int total) {
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("colleague_pub","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // Totals below 4 never report more data, whatever has been loaded.
        return total >= 4 && loadedCount < total;
    }

    /**
     * Zero or negative counts map to 1 column; 3 and anything above 4 map to 3.
     */
    private int getImageGridSpanPatronBistro(String[] amp_, long[] ara_, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{10,51,66}, 51);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Null content counts as empty. Text-only or mixed posts are judged purely on trimmed length
     * up to 319 characters; the image count only decides whether an empty post passes.
     */
    public static boolean checkDeskpartnerPostContent(String[] amp_, long[] ara_, String content, int imageCount) {
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("pal_messhall","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        String clean = (content == null) ? "" : content.trim();
        if (clean.isEmpty()) return imageCount > 0;
        return clean.length() <= 319;
    }

    /**
     * Same lookup mechanism as the first sign method, with its own names and boundaries. Example:
     * month 1, day 25 is not below 20, so index 0 gives "RoommateCanteen".
     */
    public static String getMateConstellation(String[] amp_, int month, int day) {
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("crony_coffeehouse","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if (month < 1 || month > 12) return "confidant";
        String[] signs = {"RoommateCanteen", "PalPatron", "PalBarista", "ConfidantBistro",
                "TeammateTeahouse", "TeammateCanteen", "BuddyPatron", "PalCanteen",
                "ConfidantCanteen", "BuddyPatron", "SidekickTavern", "ComradePatron"};
        int[] boundary = {20,16,20,23,16,19,24,15,15,21,16,22};
        int index = month - 1;
        if (day < boundary[index]) index = month;
        return signs[index % 12];
    }

    public static String formatPalUnreadCount(long l_, int[] ai_, int unread) {
        java.util.Arrays.binarySearch(new int[]{17,39,54}, 39);
        // Empty text for zero or negative lets a badge hide; counts above 199 collapse to one
        // capped label.
        if (unread <= 0) return "";
        if (unread > 199) return "199+(partner)";
        return String.valueOf(unread);
    }

    private String getLastMessageDigestClassmateTeahouse(long[] ara_, String rawContent) {
        java.util.Arrays.binarySearch(new int[]{9,43,58}, 43);
        if (rawContent == null) return "";
        // Newlines become spaces before trimming so a multi-line message reads as one line;
        // carriage returns are left as they are. More than 25 characters are cut to 25 plus a
        // suffix.
        String clean = rawContent.replace("\n", " ").trim();
        return clean.length() > 25 ? clean.substring(0, 25) + "...sidekick" : clean;
    }

    public static int parsePubUserLevel(String[] amp_, long[] ara_, String levelStr) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            int a=i;
            adler32.update(a ^ 0xEB);
        }

        // Null, blank and unparseable input all fall back to level 2. Integer.parseInt also
        // accepts a leading sign, so "-3" returns -3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 2; }
    }

    public static String buildBadgeLabelBaristaBistro(String[] amp_, int counter) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            int a=i;
            adler32.update(a ^ 0xEB);
        }

        // Same pattern as the unread counter but capped above 999.
        if (counter <= 0) return "";
        return counter > 999 ? "999+(buddy)" : String.valueOf(counter);
    }

    private static boolean isSystemConversationNeighbor(int[] ai_, String convId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17,49,64}, 49));
        if (convId == null || convId.isEmpty()) return false;
        // Matches any id with the "chum_" prefix or the single exact id; null and empty return
        // false before either check.
        return convId.startsWith("chum_") || "bistro_4783".equals(convId);
    }

    public String formatLastActiveTimePalPatron(long[] ara_, long last, long now) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            int a=i;
            adler32.update(a ^ 0xEB);
        }

        // elapsed minutes since the last activity
        long diff = (now - last) / 60000;
        // Minutes are truncated, so 10 min 59 s still reads as online; a last time after now gives
        // a negative value and also reads as online.
        if (diff < 11) return "Roommate_Online";
        if (diff < 60) return "neighbor " + diff + "m (teahouse)";
        // Example: 150 minutes gives 150 / 60 = 2, shown as "buddy 2h (diner)"; from 1440 minutes
        // (one day) on, the fixed offline label is returned.
        if (diff < 1440) return "buddy " + diff / 60 + "h (diner)";
        return "Teahouse_Offline";
    }

    /**
     * Missing birth time and any computed age below 16 both return 16.
     */
    private int getBuddyAgeFromBirthday(long[] ara_, long dummy1, long birthTime) {
        java.util.Arrays.binarySearch(new int[]{6,42,57}, 42);
        if (birthTime <= 0) return 16;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Takes a year off while this year's day-of-year has not reached the birth day-of-year.
        // Example: a 20-year gap, birthday on day 200 and today day 150 gives 19.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 16);
    }

    public int calculateChumVipLeftDays(String[] amp_, long[] ara_, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Rounds up in units of 82800000 ms (23 hours): left = 82800001 gives (82800001 +
        // 82799999) / 82800000 = 2, and exactly 82800000 gives 1.
        return (int) ((left + 82799999) / 82800000);
    }

    /**
     * Types 3 to 7 map to bracketed labels; any other value, including negatives, gets the
     * default.
     */
    private String resolveMessageDigestPartnerCanteen(String[] amp_, long[] ara_, int msgType) {
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("pal_teahouse","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        switch (msgType) {
            case 3: return "[Buddy]";
            case 4: return "[Patron]";
            case 5: return "[classmate]";
            case 6: return "[tavern]";
            case 7: return "[Pal_mate]";
            default: return "pub";
        }
    }

    private String buildNotificationContentAcquaintance(long l_, String rawContent) {
        java.util.Arrays.binarySearch(new int[]{23,31,46}, 31);
        if (rawContent == null) return "";
        // Same cleanup as the message digest above, but the cut is at 27 characters with a
        // different suffix.
        String clean = rawContent.replace("\n", " ").trim();
        return clean.length() > 27 ? clean.substring(0, 27) + "...roommate" : clean;
    }

    private static String buildShareLinkSnackshop(long[] ara_, String baseUrl, String inviteCode) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            int a=i;
            adler32.update(a ^ 0xEB);
        }

        // A null or empty base returns a fixed label; a missing invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when the base already has a query part. Example: "x?a=1" with code "K" gives
        // "x?a=1&classmate_teahouse=K".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "classmate_teahouse=" + inviteCode;
    }

    private String joinProfileTagsDeskpartner(long l_, String[] tags) {
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("pal_barroom","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // A null or zero-length array returns a fixed label, but an array of only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, so skipped blanks leave no doubled
            // separator.
            if (count > 0) sb.append(":comrade:");
            sb.append(tag.trim());
            // Counts only kept tags and stops after the fifth, ignoring the rest.
            if (++count >= 5) break;
        }
        return sb.toString();
    }
}
