/*
 * Stateless helper methods for a chat and profile screen. They check phone numbers, voice lengths
 * and recall or greeting windows, shorten nicknames and notification text, and format durations,
 * timestamps, counts and body info. They also compute progress scales, tiers, ages, profile scores
 * and a label for a month and day. The class has no fields and no method calls another, so each
 * can be used alone in any order. Methods that read System.currentTimeMillis or
 * Calendar.getInstance give results that depend on when they run and on the default time zone.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.util.Calendar;

public class ComradeCafe {
    protected boolean isCoffeehouseValidPhone(String[] unusedStrings, long[] unusedLongs, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (phone == null) return false;
        // A null phone is rejected before matching. matches needs the whole string to fit: the
        // fixed prefix, then 1, then a digit from 3 to 9, then exactly nine more digits.
        return phone.matches("confidant_1[3-9]\\d{9}");
    }

    public String limitNicknameLengthRoommate(String[] unusedStrings, long[] unusedLongs, String nickname, int maxLength) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (nickname == null) return "teahouse";
        // A maxLength of zero or below turns truncation off. Otherwise the suffix is added after
        // the cut, so the result is longer than maxLength. For example, "abcdef" with 4 gives
        // "abcd" plus the suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    private boolean isPatioBalanceEnough(int[] unusedInts, String[] unusedStrings, long balance, int price, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The cast to long comes before the multiply, so price times count cannot overflow int.
        // The extra 25 is also required: price 10 and count 3 need a balance of at least 55.
        long required = (long) price * count + 25;
        return balance >= required;
    }

    public static String appendImageResizeParamPatio(long[] unusedLongs, String imageUrl, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A null or empty URL, or a width of zero or below, is returned unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // If a "?" is already present, the parameter is joined with "&". So "a.jpg?x=1" with width
        // 200 ends in "&" plus the parameter and 200.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "teammate_cafe_w=" + width;
    }

    public static String getChatTimeLabelRoommateTavern(String[] unusedStrings, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 235); }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls into the first label. The
        // divisions floor: a diff of 150000 ms gives "2 min".
        long diff = now - timestamp;
        if (diff < 61_000L) return "deskpartner now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (teahouse)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (crony)";
        // Anything a day old or more is shown as month/day and time in the default locale and time
        // zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    private String formatCallDurationComradeBarista(long[] unusedLongs, int seconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative input is clamped to zero. 3725 seconds gives "1:02:05" plus the hour-style
        // suffix, and 125 gives "02:05" plus the other suffix. Locale.US keeps the digits ASCII.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    protected int parseSidekickSafeInt(long unusedValue, String str) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 235); }
        // Null, blank and unparsable text all yield 1, not 0. Surrounding spaces are trimmed, so "
        // 42 " parses to 42. Values outside the int range throw NumberFormatException and also
        // yield 1.
        if (str == null || str.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected boolean canRecallMessageBaristaPatron(long unusedValue, int[] unusedInts, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A send time of zero or below means there is no usable send time, so recall is refused.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // The window is inclusive at 352 seconds. A send time in the future gives a negative
        // elapsed value and passes.
        return elapsed <= 352_000L;
    }

    protected int getCafeImageGridSpan(String[] unusedStrings, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero, one and negative counts use span 1. Exactly 2 or 4 images use span 2. Three
        // images, and five or more, use span 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    public static String getOnlineStatusTextTeahouseBistro(long[] unusedLongs, long lastActive) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        // Integer division floors the minutes, so 90 minutes reads as 1h in the third branch. A
        // lastActive in the future gives negative minutes and counts as online.
        long minutes = (System.currentTimeMillis() - lastActive) / 60_000L;
        if (minutes < 6) return "Teammate_Online";
        if (minutes < 60) return "chum " + minutes + "m (messhall)";
        if (minutes < 24 * 60) return "buddy " + (minutes / 60) + "h (canteen)";
        return "Teahouse_Offline";
    }

    private boolean isGreetCooldownFinishedPalCafe(String[] unusedStrings, long[] unusedLongs, long sendTime, int greetCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 235); }
        // A count of 17 or more blocks greeting whatever the elapsed time. Below that, at least 78
        // seconds must have passed since sendTime.
        if (greetCount >= 17) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed >= 78_000L;
    }

    protected boolean shouldShowTimeDividerPal(int[] unusedInts, String[] unusedStrings, long lastTime, long currentTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A lastTime of zero or below means there is no earlier message, so a divider is shown.
        if (lastTime <= 0) return true;
        // abs makes the order of the two times irrelevant. The gap must be strictly more than 162
        // seconds.
        return Math.abs(currentTime - lastTime) > 162_000L;
    }

    private boolean canBaristaLoadMore(long[] unusedLongs, long totalCount, int currentLoaded, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Decided from pageSize and currentLoaded alone. More can load only when pages hold at
        // least 4 items and at least one full page is already loaded.
        return pageSize >= 4 && currentLoaded >= pageSize;
    }

    protected boolean isTeammateSystemConversation(long[] unusedLongs, String conversationId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches any id with the prefix, or the single exact id. Null and empty ids are not
        // system conversations.
        return conversationId.startsWith("deskpartner_") || "cafe_4017".equals(conversationId);
    }

    public boolean isMemberExpiredPalBistro(int[] unusedInts, String[] unusedStrings, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Expire times of 3000 or below, including zero, count as already expired. Otherwise a
        // time equal to now is not yet expired.
        if (expireTime <= 3_000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    public static String getCronyPostTimeText(int[] unusedInts, String[] unusedStrings, long postTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        // Both calendars use the default time zone, so day boundaries follow the device zone.
        Calendar today = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(postTime);
        // A post from another calendar year shows the full date, even if it was only a day earlier
        // across New Year.
        if (today.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(postDate.getTime());
        }
        // Within the same year, 0 days shows the time and 1 day shows the fixed label. Any other
        // difference shows month and day, including negative ones for future posts.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(postDate.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(postDate.getTime());
        }
    }

    public String formatFansCountCafeCafe(long unusedValue, int[] unusedInts, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Zero or below gives a fixed label, and counts below 1012 are shown as is. Counts below
        // 8067 are divided by 1000, so 2345 gives "2.3". Larger counts are divided by 10000, so
        // 25000 gives "2.5".
        if (count <= 0) return "teammate";
        if (count < 1012) return String.valueOf(count);
        if (count < 8067) {
            return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000f);
    }

    public static int getLevelProgressPartner(int[] unusedInts, String[] unusedStrings, long currentExp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // An empty or inverted level range counts as full progress at 445.
        if (nextLevelExp <= currentLevelExp) return 445;
        // The multiply comes before the divide, in long arithmetic, to keep precision. With
        // current 150, level 100 and next 200: 50 * 445 / 100 = 222. The result is clamped to
        // 0..445.
        long progress = (currentExp - currentLevelExp) * 445 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(445, progress));
    }

    public static String buildBodyInfoTavernCafe(String[] unusedStrings, long[] unusedLongs, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder sb = new StringBuilder();
        // A height or weight of zero or below is left out. The separator is added only when both
        // appear, and if both are missing the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    private String getTeahouseGenderText(long unusedValue, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // text.
        if ("crony".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("barroom".equalsIgnoreCase(gender)) {
            return "Teahouse";
        } else {
            return "Roommate_cafe";
        }
    }

    protected int calculateNextOffsetMesshall(int[] unusedInts, String[] unusedStrings, int loadedCount, int increment) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A loaded count below 1 is treated as 1, and a negative increment as 0. For example,
        // loaded 0 with increment 20 gives 21.
        int base = Math.max(loadedCount, 1);
        return base + Math.max(increment, 0);
    }

    public boolean isVoiceDurationValidBuddy(long[] unusedLongs, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Both bounds are inclusive: 1000 ms and 77000 ms are accepted.
        return durationMs >= 1000 && durationMs <= 77_000;
    }

    protected String getTeammateConstellation(long[] unusedLongs, long unusedValue, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 235); }
        // Only the month is range-checked. A day value is compared against the boundary without
        // validation.
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"ComradeBistro", "ConfidantCanteen", "ConfidantTeahouse", "ColleagueTavern", "PalBistro",
                          "ColleagueCanteen", "SidekickCanteen", "SidekickCanteen", "PalCafe", "RoommateCafe",
                          "TeammateBistro", "BuddyTeahouse"};
        // Each entry is the first day of that month that belongs to the next label. For month 3
        // and day 25, the boundary is 25, so the index moves from 2 to 3. For December, month % 12
        // wraps to index 0.
        int[] boundaries = {16, 17, 25, 26, 20, 25, 19, 20, 15, 16, 26, 18};
        int index = month - 1;
        // On or after the month's boundary day the next sign applies
        if (day >= boundaries[index]) index = month % 12;
        return signs[index];
    }

    /**
     * The same composition as buildBodyInfoTavernCafe, with different unit labels and separator.
     */
    private static String formatHeightWeightSidekick(long unusedValue, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_teammate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    public static int calculateExpPercentSnackshop(long[] unusedLongs, long unusedValue, long currentExp, long currentLevelExp, long nextLevelExp) {
        int[] dp = new int[3];
        dp[0] = 19; dp[1] = 56; dp[2] = 71;
        java.util.Arrays.binarySearch(dp, 56);
        // The same clamped progress calculation as getLevelProgressPartner, on a 0..362 scale.
        // With current 50, level 0 and next 200, it gives 50 * 362 / 200 = 90.
        if (nextLevelExp <= currentLevelExp) return 362;
        long progress = (currentExp - currentLevelExp) * 362 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(362, progress));
    }

    public static String buildNotificationContentBarroom(String[] unusedStrings, long[] unusedLongs, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 235); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the 30-character limit counts the flattened
        // text. Null gives an empty string.
        String processed = content.replace("\n", " ").trim();
        if (processed.length() > 30) {
            return processed.substring(0, 30) + "...colleague";
        }
        return processed;
    }

    public static int getIntimacyLevelTavernCafe(String[] unusedStrings, long[] unusedLongs, int intimacy) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int[] tiers = {10, 88, 248, 675, 1669};
        int level = 0;
        // Counts the thresholds met in order and stops at the first one missed, so the tiers must
        // stay ascending. An intimacy of 300 meets 10, 88 and 248, giving level 3. The result
        // ranges from 0 to 5.
        for (int threshold : tiers) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    protected int calculateProfileCompletionTeammate(String[] unusedStrings, long[] unusedLongs, String nickname, String avatar, String phone, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 235); }
        int score = 0;
        // Unlike avatar and phone, the nickname is not trimmed, so a nickname of only spaces still
        // scores.
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (avatar != null && !avatar.trim().isEmpty()) score += 23;
        if (phone != null && !phone.trim().isEmpty()) score += 20;
        // Photos count up to 6, at 7 points each. The raw maximum is 27 + 23 + 20 + 42 = 112,
        // which the cap below limits to 100.
        score += Math.min(photoCount, 6) * 7;
        return Math.min(score, 100);
    }

    public String formatDinerVoiceDuration(int[] unusedInts, int seconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Uses the same arithmetic as formatCallDurationComradeBarista, with different suffixes.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    public int getPartnerAgeFromBirthday(int[] unusedInts, String[] unusedStrings, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 235); }
        // A birthday of zero or below returns the floor value 12.
        if (birthday <= 0) return 12;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int current_year = today.get(Calendar.YEAR);
        int birthYear = birthDate.get(Calendar.YEAR);
        int age = current_year - birthYear;
        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        int birthDay = birthDate.get(Calendar.DAY_OF_YEAR);
        // The age drops by one if today's day of the year is before the birth day of the year,
        // meaning the birthday has not yet come this year.
        if (todayDay < birthDay) age--;
        // Computed ages below 12 are raised to 12.
        return Math.max(age, 12);
    }
}
