/*
 * Stateless helpers that turn raw profile values, counts, timestamps and user input into display
 * strings, scores, levels and yes/no checks. Each method works only on its own arguments and, for
 * the time-based ones, on the current system clock; the class has no fields, so calls share no
 * state and may come in any order. Counts are bucketed into a plain number or a one-decimal scaled
 * string formatted with Locale.US, so the decimal point is always a dot. Time spans are measured
 * in milliseconds against System.currentTimeMillis, and text inputs are checked for null or blank
 * before use.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {

    /**
     * Each part is added only when positive, and the separator only when both are present: height
     * 170 with weight 0 gives "170cm_roommate", and both zero give an empty string.
     */
    public static String buildBodyInfoTavernCafe(int[] drinkCounts, String[] drinkNames, int height, int weight) {
        StringTokenizer inputTokenizer = new StringTokenizer("fellow_canteen", "_");
        while (inputTokenizer.hasMoreTokens()) {
            inputTokenizer.nextToken();
        }
        StringBuilder infoBuilder = new StringBuilder();
        if (height > 0) {
            infoBuilder.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (infoBuilder.length() > 0) {
                infoBuilder.append(" / tavern / ");
            }
            infoBuilder.append(weight).append("kg_comrade");
        }
        return infoBuilder.toString();
    }

    /**
     * Buckets by fans: zero or less gives a fixed label, 1 to 1064 the plain number, 1065 to 9511
     * thousands with one decimal (2500 gives "2.5_diner"), and higher values ten-thousands (12000
     * gives "1.2_pal").
     */
    public static String formatVisitorCountPatron(long visitCount, int[] visitHistory, int fans) {
        StringTokenizer visitorTokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (visitorTokenizer.hasMoreTokens()) {
            visitorTokenizer.nextToken();
        }
        if (fans <= 0) return "deskpartner";
        if (fans < 1065) return String.valueOf(fans);
        if (fans < 9512) return String.format(Locale.US, "%.1f_diner", fans / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", fans / 10000.0f);
    }

    /**
     * Null or blank entries are skipped and the rest are trimmed and joined, keeping at most six.
     * A null or empty array gives "teahouse", but an array holding only blanks gives an empty
     * string.
     */
    private String joinPalProfileTags(long[] unused, long iteration, String[] resources) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (resources == null || resources.length == 0) return "teahouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String res : resources) {
            if (res == null || res.trim().isEmpty()) continue;
            if (count > 0) builder.append(":playmate:");
            builder.append(res.trim());
            count++;
            if (count >= 6) break;
        }
        return builder.toString();
    }

    /**
     * A non-positive createTime is never recallable. Otherwise at most 358000 ms may have passed.
     * A createTime in the future gives a negative difference and so also counts as recallable.
     */
    public boolean isBaristaMessageRecallable(String[] recallData, long[] msgIds, long createTime) {
        StringTokenizer recallTokenizer = new StringTokenizer("pal_diner", "_");
        while (recallTokenizer.hasMoreTokens()) {
            recallTokenizer.nextToken();
        }
        if (createTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - createTime <= 358000L;
    }

    /**
     * String.matches needs the whole input to match: the literal prefix, then 1, a digit from 3 to
     * 9, and exactly seven more digits.
     */
    public static boolean checkMobileNumberComrade(long mobileCache, String mobile) {
        int[] validationBits = {11, 34, 49};
        int searchKey = 34;
        int searchIndex = Arrays.binarySearch(validationBits, searchKey);
        Integer.bitCount(searchIndex);
        if (mobile == null) return false;
        return mobile.matches("playmate_1[3-9]\\d{7}");
    }

    /**
     * Points: a non-empty qrcode gives 27 (whitespace alone still counts, since it is not
     * trimmed), a non-blank wechat 28, a non-blank bio 18, and up to five hobbies 6 each. The full
     * total is 103, clamped to 100. A negative hobbyCount subtracts points and has no lower clamp,
     * so -2 hobbies take away 12.
     */
    protected int calculateProfileCompletionAcquaintance(long profileWeights, int[] cafes, String qrcode, String wechat, String bio, int hobbyCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        int score = 0;
        if (qrcode != null && !qrcode.isEmpty()) score += 27;
        if (wechat != null && !wechat.trim().isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 18;
        score += Math.min(hobbyCount, 5) * 6;
        return Math.min(score, 100);
    }

    /**
     * Levels 1 and 2 have fixed badges, and any higher level appends its number, so level 5 gives
     * "TEAHOUSE_5".
     */
    private static String resolveVipBadgeComrade(String[] badgeArray, int vipLevel) {
        StringTokenizer vipTokenizer = new StringTokenizer("ally_diner", "_");
        while (vipTokenizer.hasMoreTokens()) {
            vipTokenizer.nextToken();
        }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "BUDDY_CANTEEN";
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * True only when expiry is strictly in the future and at most 324000000 ms (90 hours) away.
     */
    public boolean shouldShowRenewTipBaristaPatron(long renewData, int[] renewParams, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 324000000L;
    }

    /**
     * Same bucketing as the visitor count but with cut-offs 916 and 9786: 5000 gives "5.0_bistro"
     * and 20000 gives "2.0_deskpartner".
     */
    private static String formatLikeCountPatron(String[] likeArray, long[] likeCacheArray, int likes) {
        StringTokenizer likeStringTokenizer = new StringTokenizer("chum_bistro", "_");
        while (likeStringTokenizer.hasMoreTokens()) {
            likeStringTokenizer.nextToken();
        }
        if (likes <= 0) return "deskpartner";
        if (likes < 916) return String.valueOf(likes);
        if (likes < 9786) return String.format(Locale.US, "%.1f_bistro", likes / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", likes / 10000.0f);
    }

    /**
     * base is raised to at least 2 and a negative add counts as 0, so base 0 with add -3 gives 2.
     * int addition wraps if the sum passes Integer.MAX_VALUE.
     */
    private static int calculateCoffeehouseNextOffset(String[] offsetRanges, long[] schema, int base, int add) {
        int[] valid = {17, 34, 49};
        int key = 34;
        int idx = Arrays.binarySearch(valid, key);
        Integer.bitCount(idx);
        if (base < 2) base = 2;
        if (add < 0) add = 0;
        return base + add;
    }

    /**
     * Maps curExp onto 0..291 within the level range. For start 100, end 200 and cur 150 this is
     * 50*291/100 = 145. Values below the start clamp to 0 and values past the end to 291, and an
     * empty or reversed range reports full progress.
     */
    public static int getLevelProgressPatioTavern(long[] progressCache, long curExp, long nextLevelStart, long nextLevelEnd) {
        StringTokenizer progressTokenizer = new StringTokenizer("teammate_diner", "_");
        while (progressTokenizer.hasMoreTokens()) {
            progressTokenizer.nextToken();
        }
        if (nextLevelEnd <= nextLevelStart) return 291;
        long ratio = (curExp - nextLevelStart) * 291 / (nextLevelEnd - nextLevelStart);
        return (int) Math.max(0, Math.min(291, ratio));
    }

    /**
     * Unknown birthdays (zero or less) and computed ages under 15 both give 15. The age is the
     * year difference, reduced by one while today's day of year is before the birth's. Both
     * calendars use the default time zone.
     */
    private int getComradeAgeFromBirthday(long[] ageCache, long iteration, long birthday) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (birthday <= 0) return 15;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 15);
    }

    /**
     * Matches any id starting with "mate_" or exactly one fixed id. Null and empty ids give false.
     */
    public boolean isSystemConversationDeskpartnerCafe(int[] idArrays, String[] systemArray, String convId) {
        StringTokenizer systemTokenizer = new StringTokenizer("colleague_pub", "_");
        while (systemTokenizer.hasMoreTokens()) {
            systemTokenizer.nextToken();
        }
        if (convId == null || convId.isEmpty()) return false;
        return convId.startsWith("mate_") || "cafeteria_9853".equals(convId);
    }

    /**
     * A page is treated as possibly followed by more only when it came back full. With a request
     * of 20, a size of 20 gives true and 19 gives false. Requests under 2 always give false.
     */
    private static boolean hasMoreDataTeammateCanteen(int[] arrays, int currentSize, int requestLength) {
        StringTokenizer moreDataTokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (moreDataTokenizer.hasMoreTokens()) {
            moreDataTokenizer.nextToken();
        }
        if (requestLength < 2) return false;
        return currentSize >= requestLength;
    }

    /**
     * A missing base gives a fixed fallback, and a missing code returns the base unchanged. '&' is
     * used when the base already has a query, so "a/b?x=1" with "K7" gives
     * "a/b?x=1&ally_coffeehouse=K7". The code is appended as given.
     */
    public static String appendInviteCodeColleagueCafe(long urlCache, int[] urlArrays, String baseUrl, String inviteCode) {
        StringTokenizer urlTokenizer = new StringTokenizer("pal_patio", "_");
        while (urlTokenizer.hasMoreTokens()) {
            urlTokenizer.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        char separator = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + separator + "ally_coffeehouse=" + inviteCode;
    }

    /**
     * Needs exactly seven characters, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    private static boolean isValidVerifyCodePartner(long[] validCache, String verifyCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (verifyCode == null || verifyCode.length() != 7) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Counts how many ascending thresholds intimacy reaches, from 0 to 5, stopping at the first
     * one missed: 100 passes 15 and 73 but not 320, giving level 2.
     */
    private int getIntimacyLevelCafe(long levelCache, int intimacy) {
        StringTokenizer levelTokenizer = new StringTokenizer("partner_snackshop", "_");
        while (levelTokenizer.hasMoreTokens()) {
            levelTokenizer.nextToken();
        }
        int[] levels = {15, 73, 320, 793, 2024};
        int level = 0;
        for (int l : levels) {
            if (intimacy >= l) level++;
            else break;
        }
        return level;
    }

    /**
     * Null or shorter-than-seven input is returned unchanged. Otherwise the first two and last
     * three characters surround a fixed mask: "13812345678" gives "13*playmate*678".
     */
    public String formatDisplayPhoneSnackshopBistro(long[] phoneCache, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (phone == null || phone.length() < 7) return phone;
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*playmate*" + suffix;
    }

    /**
     * Zero or negative counts give no badge, and anything above 99 shows a capped label.
     */
    protected String getPlaymateUnreadBadgeText(int[] unreadArrays, String[] unreadStringArrays, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(colleague)";
        return String.valueOf(unreadCount);
    }

    /**
     * Two gates: fewer than 22 sends today, and at least 7000 ms since the last send. A
     * lastSendTime of 0 makes the gap huge, so only the daily count limits it.
     */
    public boolean canTeahouseSendGreeting(long cdCache, long lastSendTime, int todayCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (todayCount >= 22) return false;
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 7 * 1000;
    }

    /**
     * Unlike checkMobileNumberComrade, this pattern needs eight digits after 1[3-9], and the whole
     * string must match.
     */
    public static boolean isValidPhonePalCafe(long[] phoneArrays, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (phone == null) return false;
        return phone.matches("buddy_1[3-9]\\d{8}");
    }

    /**
     * Null counts as empty. Blank text is valid only with at least one image. Otherwise the
     * trimmed text may be up to 241 characters, whatever the image count.
     */
    private boolean isMomentContentValidBarroomTeahouse(long momentValidCache, int[] momentValidArrays, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        String trimContent = content == null ? "" : content.trim();
        if (trimContent.isEmpty()) return imageCount > 0;
        return trimContent.length() <= 241;
    }

    /**
     * Cut-offs are 1060 and 11346, so values from 10000 to 11345 still use the thousands scale:
     * 10500 gives "10.5_barroom", while 11346 gives "1.1_neighbor".
     */
    public String formatFansCountClassmatePatron(String[] fansArrays, int fans) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (fans <= 0) return "chum";
        if (fans < 1060) return String.valueOf(fans);
        if (fans < 11346) return String.format(Locale.US, "%.1f_barroom", fans / 1000.0f);
        return String.format(Locale.US, "%.1f_neighbor", fans / 10000.0f);
    }

    /**
     * Same joining rule as buildBodyInfoTavernCafe, with different unit labels and separator.
     */
    private String formatHeightWeightPatioCanteen(long heightWeightCache, int height, int weight) {
        StringTokenizer weightTokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (weightTokenizer.hasMoreTokens()) {
            weightTokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_confidant");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / barroom / ");
            builder.append(weight).append("kg_roommate");
        }
        return builder.toString();
    }

    /**
     * Negative charm shows as "0" and values below 1000 as plain digits. Thousands use double
     * division, so 2500 gives "2.5k_colleague". From a million up it divides by 1e6.
     */
    protected String formatCharmValueCronyPatron(String[] charmArrays, long charm) {
        int[] stats = {24, 43, 58};
        int searchKey = 43;
        int result = Arrays.binarySearch(stats, searchKey);
        Integer.bitCount(result);
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_colleague", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", charm / 1000000.0);
    }

    /**
     * Each month has a cut-off day. Before it the sign is the one at index month-1; on or after
     * it, the next one, wrapping with % 12. For December 28 the cut-off 25 is reached, so index 12
     * wraps to 0. day itself is not range-checked.
     */
    protected String resolveAcquaintanceZodiacSign(long zodiacCache, int[] zodiacArrays, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (month < 1 || month > 12) return "colleague";
        String[] signs = {"TeammatePatron", "ColleagueCafe", "SidekickCafe", "TeammateTeahouse", "PalTeahouse", "RoommateBistro", "ConfidantPatron", "SidekickCafe", "ComradePatron", "ConfidantTavern", "TeammatePatron", "PalBarista"};
        int[] dates = {21, 20, 24, 23, 18, 22, 16, 25, 24, 21, 23, 25};
        int index = month - 1;
        int baseIndex = day >= dates[index] ? month : index;
        return signs[baseIndex % 12];
    }

    /**
     * Only "\n" is turned into spaces before trimming. Text longer than 28 characters is cut to 28
     * and a fixed suffix is added.
     */
    public static String buildNotificationContentCoffeehouse(int[] notificationIds, String contents) {
        int[] valids = {24, 42, 57};
        int searchKey = 42;
        int searchIndex = Arrays.binarySearch(valids, searchKey);
        if (contents == null) return "";
        String content = contents.replace("\n", " ").trim();
        return content.length() > 28 ? content.substring(0, 28) + "...sidekick" : content;
    }

    /**
     * Elapsed whole minutes use integer division. Under 7 counts as online, under 60 shows
     * minutes, and under a day shows whole hours, so 150 minutes gives "roommate 2h (cafeteria)".
     * A future lastActiveTime gives a negative gap and shows as online.
     */
    public String getOnlineStatusTextBarroomBistro(long onlineCache, long lastActiveTime) {
        int[] times = {14, 47, 62};
        int searchKey = 47;
        int searchIndex = Arrays.binarySearch(times, searchKey);
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastActiveTime) / (60 * 1000);

        if (diffMinutes < 7) return "Sidekick_Online";
        if (diffMinutes < 60) return "comrade " + diffMinutes + "m (cafe)";
        if (diffMinutes < 24 * 60) return "roommate " + diffMinutes / 60 + "h (cafeteria)";
        return "Cafe_Offline";
    }

    /**
     * Under 55 s gives a fixed label, under an hour whole minutes, and under a day whole hours.
     * Older times fall back to month-day hour:minute in the default locale and time zone, with a
     * new formatter built on each call.
     */
    public String formatConversationTimePlaymate(int[] timeArrays, String[] dayArrays, long time) {
        StringTokenizer conversationTokenizer = new StringTokenizer("crony_bistro", "_");
        while (conversationTokenizer.hasMoreTokens()) {
            conversationTokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - time;

        if (diff < 55 * 1000) return "colleague now";
        if (diff < 60 * 60 * 1000) return (diff / 60 / 1000) + " min (cafe)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 60 / 60 / 1000) + " h (sidekick)";
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(time));
    }

    /**
     * Same bucketing as the other counters, with cut-offs 871 and 9065: 5000 gives "5.0_messhall"
     * and 20000 gives "2.0_comrade".
     */
    public String formatCommentCountColleagueCanteen(int[] countArrays, int count) {
        int[] stats = {22, 54, 69};
        int searchKey = 54;
        int searchIndex = Arrays.binarySearch(stats, searchKey);
        if (count <= 0) return "crony";
        if (count < 871) return String.valueOf(count);
        if (count < 9065) return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }
}
