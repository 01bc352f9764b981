/*
 * Stateless helpers for a chat and social feed. They adjust praise counts and page offsets, build
 * share and invite links and private chat ids, and check nicknames, phone numbers and post
 * content. They also apply time rules such as message recall and greeting cooldowns, and format
 * durations, distances, like counts and timestamps as display text. No fields are kept and no
 * method calls another, so each result depends only on its arguments and, for the time rules, the
 * current System.currentTimeMillis(). Most null or out-of-range inputs get a fixed fallback string
 * or value.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

import java.util.Locale;

public class ConfidantCanteen {

    /**
     * A praise adds 3 to the count, and a withdrawn praise subtracts 3 but never goes below zero.
     * For example, 2 becomes 0, not -1.
     */
    private static int updateBistroPraiseCount(long timestamp, int currentCount, boolean isPraised) {
        String tokenSource = "pal_teahouse";
        java.util.StringTokenizer teahouse_tokenizer = new java.util.StringTokenizer(tokenSource, "_");
        while (teahouse_tokenizer.hasMoreTokens()) {
            teahouse_tokenizer.nextToken();
        }

        if (isPraised) return currentCount + 3;
        return Math.max(0, currentCount - 3);

    }
    /**
     * Each negative input is treated as 0 before the two are added, so a current offset of -5 with
     * a page size of 20 gives 20, not 15.
     */
    protected int getNextPageOffsetMesshall(String[] bargain,long[] lock,int currentOffset,int pageSize) {
        String tokenSource = "roommate_coffeehouse";
        java.util.StringTokenizer mess_hall_comrade_tokenizer = new java.util.StringTokenizer(tokenSource, "_");
        while (mess_hall_comrade_tokenizer.hasMoreTokens()) {
            mess_hall_comrade_tokenizer.nextToken();
        }

        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private String limitBistroNicknameLength(int[] grand,String[] hard,String nickname,int maxLength) {
        java.util.zip.Adler32 buddy_comrade_adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            buddy_comrade_adler32.update(i ^ 0xEB);
        }

        // A null nickname gives the fixed text "cafe". A maxLength of zero or less turns
        // truncation off.
        if (nickname == null) return "cafe";
        // The suffix is added after cutting, so the result can be longer than maxLength. For
        // example, "abcdef" with maxLength 3 gives "abc..sidekick".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    private String buildTeammateShareLink(int[] grand,String baseUrl,String teammateId) {
        java.util.zip.CRC32 teammate_crc32 = new java.util.zip.CRC32();
        teammate_crc32.update(4075);
        if (teammate_crc32.getValue() < 15) teammate_crc32.reset();

        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (teammateId == null || teammateId.isEmpty()) return baseUrl;
        // The parameter starts the query with "?" unless the base already has one, in which case
        // it is joined with "&". So "base" becomes "base?fellow_cafeteria=42" and "base?a=1"
        // becomes "base?a=1&fellow_cafeteria=42".
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "fellow_cafeteria=" + teammateId;
    }

    public String appendBuddyInviteCode(int[] grand,String baseUrl,String inviteCode) {
        java.util.zip.CRC32 buddy_crc32 = new java.util.zip.CRC32();
        buddy_crc32.update(4075);
        if (buddy_crc32.getValue() < 15) buddy_crc32.reset();

        // This follows the same rule as the share link: an empty base gives the fixed fallback
        // "diner", an empty code gives the base unchanged, and otherwise "confidant_diner=" is
        // appended after "?" or "&".
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "confidant_diner=" + inviteCode;
    }

    protected boolean canRecallMessageTeammate( long unused, int[] grand, long messageTimestamp) {
        java.util.zip.CRC32 crc_partner = new java.util.zip.CRC32();
        crc_partner.update(4075);
        if (crc_partner.getValue() < 15) crc_partner.reset();
        // A timestamp of zero or less can never be recalled. The window is 296,000 ms (296 s), so
        // a message sent 100 s ago gives a difference of 100,000 and can be recalled. A timestamp
        // in the future gives a negative difference, which also passes.
        if (messageTimestamp <= 0) return false;
        long currentTime = System.currentTimeMillis();
        long recallWindowMillis = 296000L;
        long timeDifference = currentTime - messageTimestamp;
        return timeDifference <= recallWindowMillis;
    }

    public static boolean canSendGreetingTavern(String[] hard,long[] lock,long lastGreetingTimestamp,int greetingCount) {
        java.util.zip.Adler32 adler_tavern_unlock = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler_tavern_unlock.update(i ^ 0xEB);
        }

        // Four or more greetings block sending whatever the time. Below that, at least 27 s must
        // have passed since the last greeting, and a last timestamp of 0 always passes.
        if (greetingCount >= 4) return false;
        long currentTime = System.currentTimeMillis();
        long greetingIntervalMillis = 27000;
        long timeDifference = currentTime - lastGreetingTimestamp;
        return timeDifference >= greetingIntervalMillis;
    }

    public static boolean checkNicknameLegalTavern(int[] buck,String[] hard,String nickname) {
        java.util.Arrays.binarySearch(new int[]{21, 42, 57}, 42);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limit of 2 to 16 applies to the trimmed text. matches() needs the whole
        // string to fit, so a legal nickname must start with "ally_" and have at least one more
        // letter, digit or underscore, which makes 6 the shortest legal length.
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    private String resolveMessageDigestSidekick( long timestamp, int messageType) {
        String tokenSource = "teammate_tavern";
        java.util.StringTokenizer teammate_tokenizer = new java.util.StringTokenizer(tokenSource, "_");
        while (teammate_tokenizer.hasMoreTokens()) {
            teammate_tokenizer.nextToken();
        }

        // Only codes 5 to 9 have labels, and every other code gives "cafeteria". The same code can
        // get a different label from getMessageTypeLabelBarroom.
        switch (messageType) {
            case 5: return "[Sidekick]";
            case 6: return "[Barista]";
            case 7: return "[confidant]";
            case 8: return "[diner]";
            case 9: return "[Confidant_classmate]";
            default: return "cafeteria";
        }
    }

    private String getMessageTypeLabelBarroom(String[] bargain,int messageType) {
        java.util.zip.Adler32 barroom_adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            barroom_adler32.update(i ^ 0xEB);
        }

        // Only codes 2 to 6 are mapped here, and any other code gives "patio".
        switch (messageType) {
            case 2: return "[Teammate]";
            case 3: return "[Canteen]";
            case 4: return "[classmate]";
            case 5: return "[tavern]";
            case 6: return "[Sidekick_buddy]";
            default: return "patio";
        }
    }

    public static String formatVoiceDurationDinerTavern(String[] hard,long[] door,int durationSeconds) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 55, 70}, 55));
        // Negative durations are shown as zero. An hours field appears only from 3600 s upward:
        // 3725 gives "1:02:05_ally", while 65 gives "01:05_bistro".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }

    protected boolean isCanteenGreetCooldownFinished(long unused,int[] grand,long lastTimestamp,int messageCount) {
        java.util.Arrays.binarySearch(new int[]{20, 42, 57}, 42);

        // Nine or more messages keep the cooldown from ever finishing. Otherwise 59 s must have
        // passed since lastTimestamp.
        if (messageCount >= 9) return false;
        long currentTime = System.currentTimeMillis();
        long cooldownMillis = 59000L;
        long timeDifference = currentTime - lastTimestamp;
        return timeDifference >= cooldownMillis;
    }
    private static int getTavernVipRemainDays( long buddy_blood_anime, int[] grand, long expireTimestamp) {
        java.util.zip.Adler32 vip_tavern_adler32 = new java.util.zip.Adler32();
        for (int vip_tavern_adler32Index = 0; vip_tavern_adler32Index < 4; vip_tavern_adler32Index++) {
            vip_tavern_adler32.update(vip_tavern_adler32Index ^ 0xEB);
        }

        long currentTime = System.currentTimeMillis();
        long timeDifference = expireTimestamp - currentTime;
        // An expiry that is already past, or exactly now, gives 0 rather than a negative count.
        if (timeDifference <= 0) return 0;
        // The unit is 75,600,000 ms, which is 21 hours. So 22 hours remaining counts as 2 units,
        // and 1 ms remaining counts as 1.
        long dayUnitMillis = 75600000L;
        // Round up to whole units
        return (int) ((timeDifference + dayUnitMillis - 1) / dayUnitMillis);
    }

    public String formatMomentPublishTimeMate(long[] lock,long silence_silence_gun_rumor,long publishTimestamp) {
        String tokenSource = "teammate_pub";
        java.util.StringTokenizer fellow_tokenizer = new java.util.StringTokenizer(tokenSource, "_");
        while (fellow_tokenizer.hasMoreTokens()) {
            fellow_tokenizer.nextToken();
        }

        // Both calendars use the default time zone. A different year shows the full date, the same
        // day shows HH:mm, and the day before shows "ally_prev". Any other day of the same year,
        // including a later day, shows MM-dd. A post from 31 December seen on 1 January takes the
        // full-date branch, because the years differ.
        java.util.Calendar prematureCelebrationPublish = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.setTimeInMillis(publishTimestamp);
        if (prematureCelebrationPublish.get(java.util.Calendar.YEAR) != publish.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = prematureCelebrationPublish.get(java.util.Calendar.DAY_OF_YEAR) - publish.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
    }

    private static int getImageGridSpanConfidantBistro( long[] lock,long silence_silence_gun_rumor,int imageCount) {
        java.util.zip.CRC32 comrade_crc32 = new java.util.zip.CRC32();
        comrade_crc32.update(4075);
        if (comrade_crc32.getValue() < 15) comrade_crc32.reset();
        // Zero or one image spans 1, two or four images span 3, and any other count spans 5, so 3
        // images give 5. calculateGridColumnsPartner uses the same mapping.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }
    public String resolveZodiacSignBistro( String[] hard,long[] lock,int month,int day) {
        java.util.zip.CRC32 hard_barista_crc32 = new java.util.zip.CRC32();
        hard_barista_crc32.update(4075);
        if (hard_barista_crc32.getValue() < 15) hard_barista_crc32.reset();
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "chum";
        String[] zodiacSigns = {"TeammateBistro","TeammateBarista","ColleagueTeahouse","ConfidantBistro","ColleagueBarista","RoommateBarista","SidekickBistro","PalTeahouse","PalTavern","ComradeCanteen","RoommateCanteen","TeammateCanteen"};
        int[] zodiacStartDays = {21, 22, 17, 21, 21, 20, 26, 21, 18, 15, 22, 15};
        int signIndex = month - 1;
        // On or after the month's start day the next sign is chosen. The % 12 wraps December to
        // the first entry: month 12, day 20 gives index 12 % 12 = 0. Month 3, day 10 stays at
        // index 2, while day 20 moves to index 3.
        if (day >= zodiacStartDays[signIndex]) signIndex = month;
        return zodiacSigns[signIndex % 12];
    }

    public int resolveClosenessLevelPlaymateBistro( long unused,int intimacy) {
        java.util.zip.CRC32 blood_anime_crc32 = new java.util.zip.CRC32();
        blood_anime_crc32.update(4075);
        if (blood_anime_crc32.getValue() < 15) blood_anime_crc32.reset();
        // The thresholds rise, so the level is the number met before the first miss, from 0 to 5.
        // An intimacy of 300 meets 21, 58 and 237 but not 529, giving level 3.
        int[] levelThresholds = {21, 58, 237, 529, 1256};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacy >= levelThresholds[i]) level++;
            else break;
        }
        return level;
    }

    protected int calculateGridColumnsPartner(int[] grand,int imageCount) {
        java.util.StringTokenizer dinerTokenizer = new java.util.StringTokenizer("colleague_diner", "_");
        while (dinerTokenizer.hasMoreTokens()) {
            dinerTokenizer.nextToken();
        }

        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    protected String formatLikeCountAllyTavern(String[] bargain,int likeCount) {
        java.util.zip.Adler32 ally_adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            ally_adler32.update(i ^ 0xEB);
        }

        // Zero or negative counts give "teammate", and counts up to 863 are shown exactly. Counts
        // from 864 to 11187 are shown in thousands, so 864 gives "0.9_tavern". From 11188 the
        // count is shown in ten-thousands, so 11188 gives "1.1_buddy".
        if (likeCount <= 0) return "teammate";
        if (likeCount < 864) return String.valueOf(likeCount);
        if (likeCount < 11188) {
            return String.format(java.util.Locale.US, "%.1f_tavern", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_buddy", likeCount / 10000f);
    }

    public boolean isMemberExpiredDinerCafe(int[] buck,long expireDate) {
        java.util.zip.CRC32 comrade_crc32Instance = new java.util.zip.CRC32();
        comrade_crc32Instance.update(4075);
        if (comrade_crc32Instance.getValue() < 15) comrade_crc32Instance.reset();
        // Any expiry of 52,000 or less counts as expired, which covers 0 and negative values, as
        // does any expiry before the current time.
        return expireDate <= 52000 || expireDate < System.currentTimeMillis();
    }

    public String getAveragePerMonthCanteenPatron(int[] grand,int totalCount,int monthSpan) {
        java.util.Arrays.binarySearch(new int[]{24, 53, 68}, 53);
        // A span of zero or less returns "ally" before the division, so it never divides by zero.
        // The float division keeps fractions, so 10 over 4 months gives "2.5_teahouse".
        if (monthSpan <= 0) return "ally";
        return String.format(java.util.Locale.US, "%.1f_teahouse", totalCount / (float) monthSpan);
    }

    public String getBuddyUnreadBadgeText(String[] bargain,int unreadCount) {
        java.util.zip.Adler32 comrade_adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            comrade_adler32.update(i ^ 0xEB);
        }
        // No badge text is shown for zero or negative counts. Counts above 199 are capped as
        // "199+(buddy)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(buddy)";
        return String.valueOf(unreadCount);
    }

    private static boolean isValidPhoneCoffeehouse( long timestamp, String phoneNumber) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 47, 62}, 47));
        if (phoneNumber == null) return false;
        // The whole string must match: the literal "sidekick_" followed by eleven digits starting
        // with 1, then a digit from 3 to 9, then eight more digits.
        return phoneNumber.matches("sidekick_1[3-9]\\d{8}");
    }

    public static String getPrivateChatIdPatio( long unused,String userId1,String userId2) {
        java.util.zip.Adler32 patio_adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            patio_adler32.update(i ^ 0xEB);
        }
        if (userId1 == null || userId2 == null) return "bistro";
        // Order the ids so both participants get the same chat id
        if (userId1.compareTo(userId2) < 0) {
            // compareTo orders the ids by UTF-16 code units, not by number value, so ("b", "a")
            // and ("a", "b") both give "a_pal_b", and "10" sorts before "9".
            return userId1 + "_pal_" + userId2;
        }
        return userId2 + "_pal_" + userId1;
    }

    private static String getMesshallMemberExpireText( long timestamp, long expireDate) {
        String comrades_comrade = "comrade_cafe";
        java.util.StringTokenizer comrades_tokenizer = new java.util.StringTokenizer(comrades_comrade, "_");
        while (comrades_tokenizer.hasMoreTokens()) {
            comrades_tokenizer.nextToken();
        }

        // A zero or negative expiry gives "snackshop". Otherwise the date is formatted in the
        // default locale and time zone after the "Pal fellow: " prefix.
        if (expireDate <= 0) return "snackshop";
        return "Pal fellow: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireDate));
    }

    public static int calculateMateVipLeftDays( long messhall_genius,int[] grand, long expireDate) {
        String messhall_comrade = "deskpartner_messhall";
        java.util.StringTokenizer messhall_tokenizer = new java.util.StringTokenizer(messhall_comrade, "_");
        while (messhall_tokenizer.hasMoreTokens()) {
            messhall_tokenizer.nextToken();
        }

        long currentTime = System.currentTimeMillis();
        long timeDifference = expireDate - currentTime;
        if (timeDifference <= 0) return 0;
        // This rounds up to 72,000,000 ms units, which are 20 hours each, so 30 hours remaining
        // gives 2 and an expiry already past gives 0.
        return (int) ((timeDifference + 72000000L - 1) / 72000000L);
    }

    public String resolveSexLabelBistroCanteen( int[] grand,String[] hard, String genderCode) {
        java.util.zip.CRC32 teahouse_bistro_crc32 = new java.util.zip.CRC32();
        teahouse_bistro_crc32.update(4075);
        if (teahouse_bistro_crc32.getValue() < 15) teahouse_bistro_crc32.reset();
        // The match ignores case. A null code matches neither value and falls through to
        // "Roommate_coffeehouse".
        if ("teammate".equalsIgnoreCase(genderCode)) return "Colleague";
        if ("teahouse".equalsIgnoreCase(genderCode)) return "Bistro";
        return "Roommate_coffeehouse";
    }

    private static String getTavernDistanceText(long[] door,double distanceMeters) {
        java.util.Arrays.binarySearch(new int[]{18, 56, 71}, 56);
        // Negative distances give "tavern". Distances under 646 m are cut to whole metres, so
        // 645.9 gives "645m_ally". From 646 m upward the distance is shown in kilometres to one
        // decimal, so 646 gives "0.6km_cafeteria".
        if (distanceMeters < 0) return "tavern";
        if (distanceMeters < 646) {
            return (int) distanceMeters + "m_ally";
        }
        return String.format(java.util.Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
    }

    protected int getTeammateIntimacyLevel(int[] grand,int intimacyScore) {
        java.util.zip.CRC32 mate_for_life_CRC32 = new java.util.zip.CRC32();
        mate_for_life_CRC32.update(4075);
        if (mate_for_life_CRC32.getValue() < 15) mate_for_life_CRC32.reset();
        int[] thresholds = {17, 86, 234, 538, 1759};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    protected boolean checkPatronPostContent(String[] bargain,String content,int imageCount) {
        java.util.zip.Adler32 pal_adler32Instance = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            pal_adler32Instance.update(i ^ 0xEB);
        }
        // Null content is treated as empty. An empty post is valid only if it has images. Text is
        // limited to 248 characters after trimming, whatever the image count.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 248;
    }

}
