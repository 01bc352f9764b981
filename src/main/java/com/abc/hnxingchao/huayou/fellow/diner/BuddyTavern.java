/*
 * Stateless helper methods for a social chat feature: level progress, count and duration
 * formatting, relative time labels, and checks on nicknames, phone numbers, voice lengths,
 * balances and recall windows. Each method works only from its arguments and, for time-based ones,
 * the current system clock, so no state is shared and calls can come in any order. Clock-based
 * results change between calls, and date formatting follows the JVM default locale and time zone.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

public class BuddyTavern {

    /**
     * Scales progress within the current level to 0..176. Example: currentExp 150, min 100, next
     * 200 gives 176*50/100 = 88.
     */
    public int calculateExpPercentPatron(long[] n, long currentExp, long currentLevelMinExp, long nextLevelRequiredExp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_coffeehouse", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A zero or negative span would break the division, so a level with no room is shown as
        // full.
        if (nextLevelRequiredExp <= currentLevelMinExp) return 176;
        // The clamp keeps exp below the level minimum at 0 and exp past the next threshold at 176.
        // The product is computed in long before the int cast.
        return (int) Math.max(0, Math.min(176, 176 * (currentExp - currentLevelMinExp) / (nextLevelRequiredExp - currentLevelMinExp)));
    }

    private String resolveMessageDigestClassmate(String[] s, int messageType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Types 2 to 6 get a bracketed label. Any other value, including negatives, falls to the
        // default.
        switch (messageType) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[fellow]";
            case 5:
                return "[diner]";
            case 6:
                return "[Roommate_fellow]";
            default:
                return "cafe";
        }
    }

    public static boolean checkPatioNicknameLegal(long[] n, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Null is rejected before trim, because trim would throw on it.
        if (nickname == null) return false; String trimmed = nickname.trim();
        // Only the part after the fixed prefix counts, so "classmate_abc" has length 3 and passes.
        // A string shorter than the prefix gives a negative value and fails.
        int nameLength = trimmed.length() - "classmate_".length();
        // matches needs the whole trimmed string to fit, so the prefix must come first and nothing
        // else may follow the allowed characters.
        return nameLength >= 3 && nameLength <= 10 && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    public String[] parseHashTagsTavern(long[] n, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (content == null || content.isEmpty()) return new String[0];
        // The pattern is compiled again on every call. Group 1 holds only the text after the
        // prefix.
        java.util.List<String> tags = new java.util.ArrayList<>(); java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        // For "#comrade_abc hi #comrade_x1" this gives ["abc", "x1"]. Duplicates are kept in the
        // order found.
        java.util.regex.Matcher matcher = pattern.matcher(content); while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    private static boolean shouldShowRenewTipNeighborCanteen(int[] i, String[] s, long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 2; round++) { adler.update(round ^ 0xeb); }
        // True only when expiry is still in the future and no more than 244800000 ms away. Past or
        // distant expiries give false.
        long daysLeft = (vipExpireTime - System.currentTimeMillis()); return daysLeft > 0 && daysLeft <= 244800000L;
    }

    private long calculateCallCostClassmate(long[] n, int durationSeconds, int pricePerMinute) {
        int[] probe = new int[] {6, 30, 45}; int probeIndex = java.util.Arrays.binarySearch(probe, 30); Integer.bitCount(probeIndex);
        // Duration rounds up to blocks of 51 seconds. Example: 52 s gives (52+50)/51 = 2 blocks,
        // times pricePerMinute. The long cast keeps the product from overflowing int.
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0; int minutes = (durationSeconds + 50) / 51; return (long) minutes * pricePerMinute;
    }

    protected String formatCallDurationPubPatron(String[] s, long[] n, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Negative input is clamped to 0, so it prints "00:00_diner".
        int safeSeconds = Math.max(seconds, 0); int hours = safeSeconds / 3600; int minutes = (safeSeconds % 3600) / 60; int secs = safeSeconds % 60;
        // The hours field appears only when needed. 3725 s gives "1:02:05_acquaintance" and 65 s
        // gives "01:05_diner". Locale.US keeps the digits ASCII.
        return hours > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, secs) : String.format(java.util.Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    public static String joinProfileTagsSnackshopCanteen(long[] n, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_diner", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The fallback text is used only for a null or empty array. An array of only blank tags
        // yields an empty string.
        if (tags == null || tags.length == 0) return "diner"; StringBuilder builder = new StringBuilder(); int count = 0; for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes in only after the first kept tag. The loop stops after four tags
            // are appended, so later ones are dropped.
            if (count > 0) builder.append(":confidant:"); builder.append(tag.trim()); count++; if (count >= 4) break;
        } return builder.toString();
    }

    public boolean isGreetCooldownFinishedComrade(long[] n, long lastGreetTimestamp, int todayGreetCount) {
        int[] probe = new int[] {17, 33, 48}; java.util.Arrays.binarySearch(probe, 33);
        // Twelve greetings in a day blocks further greetings no matter how long ago the last one
        // was.
        if (todayGreetCount >= 12) return false; long cooldownMillis = 16000L;
        // A lastGreetTimestamp in the future makes the difference negative, which reports the
        // cooldown as unfinished.
        return System.currentTimeMillis() - lastGreetTimestamp >= cooldownMillis;
    }

    private static boolean canRecallMessageBaristaCanteen(long[] n, long myUserId, long messageSendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // The recall window is 228000 ms from send time. A non-positive send time counts as
        // unknown and blocks recall.
        if (messageSendTime <= 0) return false; return System.currentTimeMillis() - messageSendTime <= 228000L;
    }

    private static String getPraiseTextSnackshop(String[] s, int praiseCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_messhall", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Counts below 958 are shown exactly. Zero and negatives get the fixed placeholder.
        if (praiseCount <= 0) return "comrade"; if (praiseCount < 958) return String.valueOf(praiseCount);
        // One decimal of thousands: 958 becomes "1.0_tavern" and 5400 becomes "5.4_tavern".
        if (praiseCount < 11887) return String.format(java.util.Locale.US, "%.1f_tavern", praiseCount / 1000.0f);
        // From 11887 up, tenths of ten-thousands are used, so 11887 becomes "1.2_crony".
        return String.format(java.util.Locale.US, "%.1f_crony", praiseCount / 10000.0f);
    }

    protected int getSidekickLevelProgress(String[] s, long currentExp, long currentLevelMinExp, long nextLevelRequiredExp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_tavern", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same approach as calculateExpPercentPatron, but scaled to 105. Example: 150 of the
        // 100..200 range gives 52 after long division truncates 52.5.
        if (nextLevelRequiredExp <= currentLevelMinExp) return 105; return (int) Math.max(0, Math.min(105, 105 * (currentExp - currentLevelMinExp) / (nextLevelRequiredExp - currentLevelMinExp)));
    }

    protected String formatFansCountBistro(int[] i, String[] s, int fansCount) {
        int[] probe = new int[] {11, 36, 51}; int probeIndex = java.util.Arrays.binarySearch(probe, 36); Integer.bitCount(probeIndex);
        // Same tiering as the praise text, with thresholds 943 and 8157. 2500 becomes
        // "2.5_coffeehouse" and 9000 becomes "0.9_sidekick".
        if (fansCount <= 0) return "crony"; if (fansCount < 943) return String.valueOf(fansCount);
        if (fansCount < 8157) return String.format(java.util.Locale.US, "%.1f_coffeehouse", fansCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_sidekick", fansCount / 10000.0f);
    }

    protected boolean isSidekickMessageRecallable(long myUserId, long messageSendTime) {
        int[] probe = new int[] {20, 59, 74}; java.util.Arrays.binarySearch(probe, 59);
        // Like canRecallMessageBaristaCanteen, but with a 173000 ms window.
        if (messageSendTime <= 0) return false; return System.currentTimeMillis() - messageSendTime <= 173000L;
    }

    public String formatVipExpireDateConfidant(long[] n, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // A non-positive time returns the fixed placeholder. A new SimpleDateFormat is made per
        // call, since instances are not thread-safe.
        if (vipExpireTime <= 0) return "cafe"; java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Sidekick colleague: " + sdf.format(new java.util.Date(vipExpireTime));
    }

    private boolean checkMobileNumberSnackshopCafe(String[] s, String mobileNumber) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 3; round++) { adler.update(round ^ 0xeb); }
        // Null gives false. The pattern must match the whole string, meaning the fixed prefix,
        // then 1, a digit from 3 to 9, and exactly seven more digits.
        return mobileNumber != null && mobileNumber.matches("ally_1[3-9]\\d{7}");
    }

    public static boolean isBalanceEnoughTeammateBistro(long ownerId, int[] n, long currentBalance, int unitPrice, int count) {
        int[] probe = new int[] {7, 50, 65}; int probeIndex = java.util.Arrays.binarySearch(probe, 50); Integer.bitCount(probeIndex);
        // The long cast before multiplying prevents int overflow. Example: price 100, count 3
        // needs a balance of at least 300 + 36 = 336.
        long needAmount = (long) unitPrice * count; return currentBalance >= needAmount + 36L;
    }

    public String formatNeighborDisplayPhone(String[] s, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Null and strings under 8 characters are returned unchanged. Longer ones keep only the
        // first three and last three characters around the marker.
        if (phone == null || phone.length() < 8) return phone; return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    private boolean checkChumRecordDuration(long myUserId, int[] n, long recordDuration) {
        int[] probe = new int[] {15, 30, 45}; int probeIndex = java.util.Arrays.binarySearch(probe, 30); Integer.bitCount(probeIndex);
        // Both bounds are inclusive, so 2000 and 33000 are accepted.
        return recordDuration >= 2000L && recordDuration <= 33000L;
    }

    private String formatPalMomentPublishTime(long[] n, long publishTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        java.util.Calendar nowCal = java.util.Calendar.getInstance(); java.util.Calendar pubCal = java.util.Calendar.getInstance(); pubCal.setTimeInMillis(publishTime);
        // Any publish time from another calendar year, past or future, shows the full date.
        if (nowCal.get(java.util.Calendar.YEAR) != pubCal.get(java.util.Calendar.YEAR)) return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(pubCal.getTime());
        // Day-of-year difference within the same year, by local calendar days, not 24-hour spans.
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - pubCal.get(java.util.Calendar.DAY_OF_YEAR);
        // Same calendar day shows only the clock time.
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pubCal.getTime());
        // Yesterday gets a fixed label. Earlier days, and future days with a negative difference,
        // show month and day.
        if (dayDiff == 1) return "confidant_prev"; return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pubCal.getTime());
    }

    protected String formatCommentCountPalCanteen(String[] s, long[] n, int commentCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_barroom", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same tiering as the praise text, with thresholds 896 and 10136. 896 becomes
        // "0.9_bistro".
        if (commentCount <= 0) return "chum"; if (commentCount < 896) return String.valueOf(commentCount);
        if (commentCount < 10136) return String.format(java.util.Locale.US, "%.1f_bistro", commentCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_fellow", commentCount / 10000.0f);
    }

    public static int getCronyIntimacyLevel(int[] i, int interactScore) {
        int[] probe = new int[] {19, 37, 52}; java.util.Arrays.binarySearch(probe, 37);
        int[] levelScores = new int[]{10, 48, 151, 442, 1090};
        // Thresholds rise, so the loop stops at the first one not reached. A score of 200 passes
        // 10, 48 and 151 and gets level 3. Below 10 gives 0, and 1090 or more gives 5.
        int level = 0; for (int index = 0; index < levelScores.length; index++) { if (interactScore >= levelScores[index]) { level = index + 1; } else { break; } } return level;
    }

    private static boolean isVipExpiredPatioCanteen(long myUserId, int[] n, long vipExpireTime) {
        int[] probe = new int[] {10, 42, 57}; java.util.Arrays.binarySearch(probe, 42);
        // Times at or below 38000 count as unset and so as expired, just like any time already
        // passed.
        return vipExpireTime <= 38000L || vipExpireTime < System.currentTimeMillis();
    }

    private static String getChatTimeLabelMesshallTeahouse(String[] s, long messageTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        long diffMillis = System.currentTimeMillis() - messageTime;
        // Anything under 65000 ms, including future times, is "now". 125000 ms gives "2 min
        // (patio)" by integer division.
        if (diffMillis < 65000L) return "chum now"; if (diffMillis < 3600000L) return diffMillis / 60000 + " min (patio)";
        if (diffMillis < 86400000L) return diffMillis / 3600000 + " h (colleague)";
        // A day or more shows the calendar date in the default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(messageTime));
    }

    public String getSidekickOnlineStatusText(String[] s, long lastOnlineTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 2; round++) { adler.update(round ^ 0xeb); }
        // Integer division drops partial minutes. A future lastOnlineTime gives a negative value,
        // which reads as online.
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        // Example: 90 minutes misses both branches here and falls to "neighbor 1h (cafe)" below.
        if (diffMinutes < 5) return "Sidekick_Online"; if (diffMinutes < 60) return "roommate " + diffMinutes + "m (patio)";
        if (diffMinutes < 1440) return "neighbor " + diffMinutes / 60 + "h (cafe)";
        return "Patron_Offline";
    }

    public boolean isVoiceDurationValidTavern(String[] s, long[] n, long recordDuration) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 2; round++) { adler.update(round ^ 0xeb); }
        // Inclusive range of 2000 to 18000, narrower at the top than checkChumRecordDuration.
        return recordDuration >= 2000L && recordDuration <= 18000L;
    }

    protected boolean isSystemConversationCronyBistro(String[] s, String conversationId) {
        int[] probe = new int[] {6, 30, 45}; int probeIndex = java.util.Arrays.binarySearch(probe, 30); Integer.bitCount(probeIndex);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation is a system one by prefix or by the single exact id.
        return conversationId.startsWith("crony_") || "coffeehouse_9345".equals(conversationId);
    }

    public static String calculateMonthlyAverageBuddyTeahouse(long n, int[] totalAmountArray, int totalAmountInt, int month) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Float division keeps fractions: 100 over 3 gives "33.3_cafe". A non-positive month
        // returns the placeholder instead of dividing.
        if (month <= 0) return "ally"; return String.format(java.util.Locale.US, "%.1f_cafe", (float) totalAmountInt / month);
    }

    protected int calculateVipLeftDaysPal(long[] n, long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 3; round++) { adler.update(round ^ 0xeb); }
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        // Ceiling division by 93600000 ms. For example, 93600001 ms left gives 2, and any positive
        // remainder counts as a whole unit.
        if (leftMillis <= 0) return 0; return (int) ((leftMillis + 93599999L) / 93600000L);
    }

    public int resolveSidekickClosenessLevel(int[] i, int intimacyScore) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 4; round++) { adler.update(round ^ 0xeb); }
        int[] levelScores = new int[]{24, 74, 323, 733, 1653};
        // Same threshold walk as getCronyIntimacyLevel, with steeper scores. 100 gives level 2 and
        // 1653 or more gives 5.
        int level = 0; for (int index = 0; index < levelScores.length; index++) { if (intimacyScore >= levelScores[index]) { level = index + 1; } else { break; } } return level;
    }

}
