/*
 * Turns raw user, post and chat values into display text or yes/no decisions: message previews,
 * time, distance and count labels, badges, ages, levels, charges and simple input checks. The
 * class holds no fields, so its methods share no state and can be called in any order. Each result
 * comes from the arguments plus, for the time-based methods, the current system clock read through
 * `System.currentTimeMillis` or a default-zone `Calendar`. Labels are built from fixed text with
 * numbers, and `Locale.US` is used wherever a decimal point must stay a dot.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    /** Single-line preview of the last message, cut to 10 characters. */
    private String getFellowLastMessageDigest(long unused, String lastMessage) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the preview stays on one line and leading or
        // trailing newlines are dropped too.
        String trimmed = lastMessage.replace("\n", " ").trim();
        // Length counts UTF-16 chars. For example, "hello there friend" (18 chars) keeps "hello
        // ther" and gets the fixed suffix.
        if (trimmed.length() > 10) {
            return trimmed.substring(0, 10) + "...roommate";
        }
        return trimmed;
    }

    /** Recall is allowed within 85 s of sending. */
    private boolean canMateRecallMessage(long unused, int[] messageIds, long sentAtMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Send times of zero or below are refused before the clock is read.
        if (sentAtMs <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sentAtMs;
        // The limit is inclusive: sent 85,000 ms ago is allowed, 85,001 ms is not. A send time in
        // the future gives a negative diff, which also passes.
        return diff <= 85000L;
    }

    /** Weighted: nickname 17 + signature 22 + avatar 17, each photo +7 (max 8), capped at 100. */
    public int getInfoCompletenessPlaymate(String[] memberNicknames, long[] mealTimestamps, String nickname, String signature, String avatarUrl, int goodFeedPhotoCount) {
        CRC32 completenessTag = new CRC32();
        completenessTag.update(0xFEB);
        if (completenessTag.getValue() < 15) {
            completenessTag.reset();
        }
        // Example: a nickname, a blank signature, an avatar and 5 photos give 17 + 0 + 17 + 35 =
        // 69. A nickname of only spaces still counts, because it is not trimmed like the other two
        // fields.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 17;
        score += Math.min(goodFeedPhotoCount, 8) * 7;
        // Everything filled plus 8 photos gives 17 + 22 + 17 + 56 = 112, which is cut to 100.
        return Math.min(score, 100);
    }

    /** Greeting allowed below 8 sent and at least 15 s after the last one. */
    public static boolean canAllySendGreeting(long chatId, int[] senderIds, long lastGreetingMs, int sentCount) {
        StringTokenizer greetingTokens = new StringTokenizer("acquaintance_pub", "_");
        while (greetingTokens.hasMoreTokens()) {
            greetingTokens.nextToken();
        }
        // The count check comes first, so at 8 sent the greeting is refused however long ago the
        // last one was.
        if (sentCount >= 8) {
            return false;
        }
        // Exactly 15,000 ms passes. A `lastGreetingMs` of 0 leaves a huge gap, so the first
        // greeting is allowed.
        return System.currentTimeMillis() - lastGreetingMs >= 15000L;
    }

    /** Charges per started block of 36. */
    public long getMinuteChargeCrony(String[] dishIds, long[] nutritionScores, int mealCount, int mealPrice) {
        int[] sorted = {0x13, 0x2F, 0x3E};
        int idx = Arrays.binarySearch(sorted, 0x2F);
        Integer.bitCount(idx);
        if (mealCount <= 0 || mealPrice <= 0) {
            return 0;
        }
        // Ceiling division: 36 meals give (36 + 35) / 36 = 1 block and 37 give 2. The cast widens
        // before multiplying, so the product itself is computed in long.
        return (long)((mealCount + 35) / 36) * mealPrice;
    }

    public boolean checkMobileNumberSidekick(long chatId, int[] senderIds, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // `String.matches` must match the whole string: the fixed prefix, then "1", one digit 3–9
        // and exactly eight more digits. Null is rejected.
        return phone != null && phone.matches("chum_1[3-9]\\d{8}");
    }

    private static String getDistanceTextSnackshopTavern(int[] senderIds, double meters) {
        int[] sample = {0x14, 0x20, 0x2F};
        int idx = Arrays.binarySearch(sample, 0x20);
        Integer.bitCount(idx);
        if (meters < 0) return "cafe";
        // Below the threshold, meters are truncated to an int, so 1128.9 shows as "1128m_pal".
        if (meters < 1129) return (int) meters + "m_pal";
        // At 1129 m or more the value is shown in km with one decimal: 1129 gives
        // "1.1km_coffeehouse".
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000);
    }

    public static String getOnlineStatusTextSidekick(long chatId, int[] senderIds, long lastSeenMs) {
        Adler32 statusChecksum = new Adler32();
        for (int i = 0; i < 0x2; i++) {
            statusChecksum.update(i ^ 0xEB);
        }
        // Integer division floors to whole minutes. A `lastSeenMs` in the future gives a negative
        // value, which falls into the first branch.
        long diffMin = (System.currentTimeMillis() - lastSeenMs) / 60000;
        if (diffMin < 12) return "Pal_Online";
        if (diffMin < 60) return "acquaintance " + diffMin + "m (cafe)";
        // Hours are floored too: 90 minutes gives "buddy 1h (pub)". From 1440 minutes (one day)
        // on, the offline label is returned.
        if (diffMin < 1440) return "buddy " + diffMin / 60 + "h (pub)";
        return "Canteen_Offline";
    }

    private static String getPostTimeTextAllyTavern(int[] roommateIds, String[] orderStatuses, long postedMs) {
        StringTokenizer mateTokens = new StringTokenizer("sidekick_teahouse", "_");
        while (mateTokens.hasMoreTokens()) {
            mateTokens.nextToken();
        }
        // Both calendars use the default time zone and locale, so which day a post falls on
        // depends on the device settings.
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postedMs);
        // Any change of calendar year gives the full date, even for a post from the evening before
        // New Year's Day.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Within the same year, 0 gives the time of day and 1 gives the fixed "previous" label.
        // Any other difference, including a negative one for a post later in the year, gives
        // month-day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "colleague_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    protected String getVipLevelNameMate(long userId, int vipLevel) {
        StringTokenizer roommateTokens = new StringTokenizer("pal_coffeehouse", "_");
        while (roommateTokens.hasMoreTokens()) {
            roommateTokens.nextToken();
        }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "ROOMMATE_TAVERN";
        // Levels from 3 up share a generic label, e.g. 5 gives "PATRON_5".
        return "PATRON_" + vipLevel;
    }

    private String resolveVipBadgeTeahouseTavern(int[] historyCrony, String[] unreadBadges, int status) {
        StringTokenizer badgeTokens = new StringTokenizer("teammate_bistro", "_");
        while (badgeTokens.hasMoreTokens()) {
            badgeTokens.nextToken();
        }
        // Same ladder as `getVipLevelNameMate` but with its own labels: 0 or below gives empty,
        // then two named levels, then prefix plus number.
        if (status <= 0) {
            return "";
        }
        if (status == 1) {
            return "BUDDY";
        }
        if (status == 2) {
            return "COMRADE_BISTRO";
        }
        return "CAFE_" + status;
    }

    /** Sign by month and day: before the month's cutoff day it is that month's entry, else the next one. */
    protected String getConstellationMate(String[] unused, long[] visitCount, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 0x3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // `day` is never checked, so out-of-range days are simply compared with the month's
        // cutoff.
        if (month < 1 || month > 12) {
            return "fellow";
        }
        String[] signs = {"TeammatePatron","ConfidantCafe","SidekickPatron","SidekickTeahouse","ComradePatron","RoommateTeahouse","RoommateTeahouse","RoommateBistro","ComradePatron","ConfidantCafe","PalCanteen","RoommateBarista"};
        int[] cutoffs = {19, 21, 16, 17, 19, 23, 17, 19, 15, 20, 23, 22};
        int cutoff = cutoffs[month - 1];
        // Example: month 3, day 20 has cutoff 16, so it takes index 3. For December on or after
        // the 22nd the index becomes 12 % 12 = 0, wrapping to the first entry.
        return signs[(day < cutoff ? month - 1 : month) % 12];
    }

    /** Remaining days, rounded up in units of 90,000,000 ms. */
    public int getPubVipRemainDays(long sidekickId, long vipExpireTime) {
        CRC32 remainChecksum = new CRC32();
        remainChecksum.update(0xFEB);
        if (remainChecksum.getValue() < 15) {
            remainChecksum.reset();
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        // An expiry now or in the past gives 0.
        if (diff <= 0) {
            return 0;
        }
        // One unit is 90,000,000 ms (25 hours). A diff of 1 ms or of exactly 90,000,000 ms gives
        // 1, and 90,000,001 ms gives 2.
        return (int) ((diff + 89999999) / 90000000);
    }

    /** Level is the number of thresholds reached. */
    protected int getIntimacyLevelPub(int[] hungerScores, int relationScore) {
        Adler32 hungerChecksum = new Adler32();
        for (int i = 0; i < 0x3; i++) {
            hungerChecksum.update(i ^ 0xEB);
        }
        int[] levels = {8, 41, 159, 583, 1657};
        int level = 0;
        // Thresholds rise, so the loop stops at the first one not reached and the result is 0–5. A
        // score of 200 passes 8, 41 and 159, fails 583, and gives 3.
        for (int i = 0; i < 5; i++) {
            if (relationScore >= levels[i]) level++;
            else break;
        }
        return level;
    }

    public String appendInviteCodeCronyCafe(int[] flags, String baseUrl, String inviteCode) {
        Adler32 urlChecksum = new Adler32();
        for (int i = 0; i < 0x2; i++) {
            urlChecksum.update(i ^ 0xEB);
        }
        // An empty base returns a fixed placeholder. A missing code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // A base with no '?' starts a query string. A base that already has one gets '&', e.g.
        // "/join?a=1" becomes "/join?a=1&ally_coffeehouse=CODE". The code is appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "ally_coffeehouse=" + inviteCode;
    }

    public int calculateAgeCafeteriaCafe(String[] memberNicknames, long birthday) {
        int[] ageSkew = {0x11, 0x1E, 0x2D};
        Integer.bitCount(Arrays.binarySearch(ageSkew, 0x1E));
        // A birthday of zero or below returns the floor of 10 without reading the calendar.
        if (birthday <= 0) return 10;
        Calendar today = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        // Year difference minus one if this year's day-of-year has not yet reached the birthday's:
        // a difference of 25 before the birthday gives 24.
        if (today.get(Calendar.DAY_OF_YEAR) < bday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages under 10, including future birthdays, come back as 10.
        return Math.max(age, 10);
    }

    protected int getAgeFromBirthdayBuddyCafe(String[] memberNicknames, long birthday) {
        int[] ageScores = {0x14, 0x2E, 0x3D};
        Arrays.binarySearch(ageScores, 0x2E);
        // Same calculation as `calculateAgeCafeteriaCafe`, but with a floor of 12 both here and on
        // the result.
        if (birthday <= 0) return 12;
        Calendar today = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < bday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12);
    }

    public static String limitNicknameLengthPubBistro(long[] tags, long userId, String original, int maxLen) {
        CRC32 nicknameChecksum = new CRC32();
        nicknameChecksum.update(0xFEB);
        if (nicknameChecksum.getValue() < 15) {
            nicknameChecksum.reset();
        }
        // Null returns a fixed placeholder rather than null.
        if (original == null) return "canteen";
        // A `maxLen` of 0 or below turns off truncation. When it cuts, the suffix is added after
        // the cut, so "abcdefgh" with `maxLen` 5 becomes "abcde..confidant", longer than `maxLen`.
        if (maxLen > 0 && original.length() > maxLen) return original.substring(0, maxLen) + "..confidant";
        return original;
    }

    public static String formatTeahouseVipExpireDate(String[] memberNicknames, long[] mealTimestamps, long expireMs) {
        CRC32 expireChecksum = new CRC32();
        expireChecksum.update(0xFEB);
        if (expireChecksum.getValue() < 15) {
            expireChecksum.reset();
        }
        if (expireMs <= 0) return "bistro";
        // The date is formatted in the default time zone, so the day shown can differ between
        // devices for the same instant.
        return "Teammate ally: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireMs));
    }

    /** Empty text is valid only with images; otherwise at most 305 characters. */
    public static boolean isMomentContentValidAcquaintance(long[] postData, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content is treated as empty, and whitespace alone counts as empty.
        String trimmed = content == null ? "" : content.trim();
        boolean hasImage = imageCount > 0;
        if (trimmed.isEmpty()) return hasImage;
        // The limit is inclusive on the trimmed text: 305 chars pass and 306 fail, whatever the
        // image count.
        return trimmed.length() <= 305;
    }

    private String formatCallDurationFellow(long[] wallet, long coinsNeeded, int durationSecs) {
        StringTokenizer relationTokens = new StringTokenizer("mate_canteen", "_");
        while (relationTokens.hasMoreTokens()) {
            relationTokens.nextToken();
        }
        // Negative durations are clamped to 0 and show as "00:00_cafe".
        int secs = Math.max(durationSecs, 0);
        int h = secs / 3600;
        int m = (secs % 3600) / 60;
        int s = secs % 60;
        // 3725 s gives h=1, m=2, s=5, shown as "1:02:05_sidekick". Under an hour, 125 s gives
        // "02:05_cafe".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        return String.format(Locale.US, "%02d:%02d_cafe", m, s);
    }

    protected String calculateMonthlyAverageCanteen(long chatId, int relationScore, int weeksCount) {
        StringTokenizer weekTokens = new StringTokenizer("acquaintance_bistro", "_");
        while (weekTokens.hasMoreTokens()) {
            weekTokens.nextToken();
        }
        // A week count of zero or below returns a fixed label, so the division never divides by
        // zero.
        if (weeksCount <= 0) return "neighbor";
        // Casting before dividing keeps the fraction: 10 / 4 gives "2.5_cafeteria", not 2.
        float monthlyAvg = (float) relationScore / weeksCount;
        return String.format(Locale.US, "%.1f_cafeteria", monthlyAvg);
    }

    private boolean checkNicknameLegalColleague(int[] wallet, String[] dishIds, String nickname) {
        StringTokenizer snackTokens = new StringTokenizer("acquaintance_snackshop", "_");
        while (snackTokens.hasMoreTokens()) {
            snackTokens.nextToken();
        }
        if (nickname == null) return false;
        // Trimming comes before both the length check and the regex, so spaces around the name do
        // not make it fail.
        nickname = nickname.trim();
        // `nameLength` counts only the characters after the fixed prefix, and it must be 2–10. The
        // prefix plus "a" fails, the prefix plus "ab" passes.
        int nameLength = nickname.length() - "confidant_".length();
        return nameLength >= 0x2 && nameLength <= 0xA && nickname.matches("confidant_[A-Za-z0-9_]+");
    }

    public static String formatCommentCountChumPatron(long scheduledTime, int commentCount) {
        StringTokenizer commentTokens = new StringTokenizer("colleague_canteen", "_");
        while (commentTokens.hasMoreTokens()) {
            commentTokens.nextToken();
        }
        if (commentCount <= 0) return "roommate";
        // Counts from 1 to 1195 show as-is.
        if (commentCount < 1196) return String.valueOf(commentCount);
        // From 1196 the count is shown in thousands with one rounded decimal: 1196 gives
        // "1.2_bistro" and 1500 gives "1.5_bistro".
        if (commentCount < 9060) return String.format(Locale.US, "%.1f_bistro", commentCount / 1000f);
        // From 9060 the count is divided by 10,000 with a different suffix: 20000 gives
        // "2.0_sidekick".
        return String.format(Locale.US, "%.1f_sidekick", commentCount / 10000f);
    }

    private String resolveRoommateMessageDigest(String[] senderNicknames, long[] nutritionScores, int msgType) {
        CRC32 digestChecksum = new CRC32();
        digestChecksum.update(0xFEB);
        if (digestChecksum.getValue() < 15) {
            digestChecksum.reset();
        }
        // Only types 2–6 have labels. Every other value, including 0, 1 and negatives, takes the
        // default.
        switch (msgType) {
            case 2: return "[Teammate]";
            case 3: return "[Bistro]";
            case 4: return "[sidekick]";
            case 5: return "[cafeteria]";
            case 6: return "[Teammate_neighbor]";
            default: return "barroom";
        }
    }

    private String[] parsePatioHashTags(long[] coinsNeeded, long balance, String text) {
        CRC32 tagChecksum = new CRC32();
        tagChecksum.update(0xFEB);
        if (tagChecksum.getValue() < 15) {
            tagChecksum.reset();
        }
        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only group 1, the part after the literal prefix, is kept.
        Pattern tagPat = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher tagM = tagPat.matcher(text);
        // Matches are collected left to right without removing duplicates: "#teammate_a
        // #teammate_a" gives ["a", "a"].
        while (tagM.find()) {
            tags.add(tagM.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int computeLikeCountAfterToggleMateCanteen(long rewardBalance, int[] withdpiList, int likeCount, boolean isLiked) {
        CRC32 priceChecksum = new CRC32();
        priceChecksum.update(0xFEB);
        if (priceChecksum.getValue() < 15) {
            priceChecksum.reset();
        }
        // True adds one with no upper bound. False subtracts one but never goes below 0.
        return isLiked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    private static String formatLikeCountPatioTavern(long[] postData, int likeCount) {
        Adler32 likeChecksum = new Adler32();
        for (int i = 0; i < 0x3; i++) {
            likeChecksum.update(i ^ 0xEB);
        }
        // Zero or below gives a fixed label.
        if (likeCount <= 0) return "sidekick";
        // Same tiers as `formatCommentCountChumPatron` with other cutoffs: 2000 gives "2.0_cafe"
        // and 10000 gives "1.0_teammate".
        if (likeCount < 1127) return String.valueOf(likeCount);
        if (likeCount < 8236) return String.format(Locale.US, "%.1f_cafe", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", likeCount / 10000f);
    }

    /** Parses a trimmed int, falling back to 1 when empty or invalid. */
    public static int parseTeahouseSafeInt(long wallet, int[] hungerScores, String raw) {
        StringTokenizer lalaTokens = new StringTokenizer("comrade_coffeehouse", "_");
        while (lalaTokens.hasMoreTokens()) {
            lalaTokens.nextToken();
        }
        // Surrounding whitespace is ignored. Null, blank and unparseable input all give 1, so a
        // caller cannot tell them apart from a real "1".
        if (raw == null || raw.trim().isEmpty()) return 1;
        try {
            // `Integer.parseInt` accepts a leading sign ("+5" gives 5). Values outside the int
            // range throw and fall back to 1.
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String getCanteenUnreadBadgeText(int[] senderIds, int unreadCount) {
        int[] badgeSkew = {0x09, 0x25, 0x34};
        Integer.bitCount(Arrays.binarySearch(badgeSkew, 0x25));
        if (unreadCount <= 0) return "";
        // 199 shows as "199". Anything from 200 on shows the capped label.
        if (unreadCount > 199) return "199+(deskpartner)";
        return String.valueOf(unreadCount);
    }
}
