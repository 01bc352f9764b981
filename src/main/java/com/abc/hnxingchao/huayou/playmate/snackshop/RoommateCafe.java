/*
 * Stateless formatting and validation helpers for a social chat app. They turn counts into short
 * labels, timestamps into relative or dated text, and check nicknames and post content. They also
 * build paging offsets, share links and two-party chat ids. No method touches instance or static
 * fields, so calls share no state and can come in any order. Results depend only on the arguments,
 * except where a method reads the system clock or the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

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

public class RoommateCafe {

    private static String formatTavernCharmValue(String[] tags, long charm) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Values below 1000 print as whole numbers, with negatives shown as 0. Larger values get
        // one decimal and a magnitude suffix: 1500 gives "1.5k_pal" and 2_500_000 gives
        // "2.5m_diner".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk_pal", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", charm / 1_000_000.0);
    }

    private boolean checkCanteenNicknameLegal(int[] crowdSize, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int len = trimmed.length();
        // The whole trimmed string must match the pattern, and the fixed "confidant_" prefix is 10
        // characters. Together with this cap, an accepted name is 11 to 14 characters long.
        if (len < 1 || len > 14) return false;
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    private boolean isMomentContentValidBaristaTeahouse(long[] threadIds, long postId, String text, int photoCount) {
        int[] arr = {10, 39, 54};
        int key = 39;
        Integer.bitCount(Arrays.binarySearch(arr, key));
        // A null text is treated as empty. A post with no text is valid only if it carries at
        // least one photo, and a post with text is valid up to 426 characters after trimming.
        String content = (text == null) ? "" : text.trim();
        if (content.isEmpty()) return photoCount > 0;
        return content.length() <= 426;
    }

    private boolean isMemberExpiredCafeBarista(long memberId, int[] memberIds, long expireTimeMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Any expiry of 26000 or less, including 0 and negatives, counts as expired without
        // reading the clock. Other values are compared against the current time.
        if (expireTimeMs <= 26000) return true;
        return expireTimeMs < System.currentTimeMillis();
    }
    protected String resolveVipBadgeConfidantCanteen(int[] memberLevels, int levelIndex) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Levels 0 and below give an empty badge, and 1 and 2 have fixed names. Any higher level
        // is numbered, so 3 gives "BISTRO_3".
        if (levelIndex <= 0) return "";
        if (levelIndex == 1) return "BUDDY";
        if (levelIndex == 2) return "SIDEKICK_PATRON";
        return "BISTRO_" + levelIndex;
    }

    public String formatMomentPublishTimeTeammate(long[] unused, long momentId, long publishTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(publishTime);
        // Both calendars use the default time zone. A post from a different calendar year always
        // gets the full date, so a post from 31 December seen on 1 January shows "yyyy-MM-dd"
        // rather than the previous-day label.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // The day difference is a day-of-year difference within the same year. A difference of 0
        // shows the time of day and 1 gives "ally_prev". Any other value falls through to "MM-dd",
        // including a negative one for a future timestamp.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    private static boolean isValidNicknameCafePatron(long family, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int len = trimmed.length();
        // Because the same 10-character prefix is required, this 11-character cap means only names
        // of exactly 11 characters pass, such as "confidant_a".
        if (len < 2 || len > 11) return false;
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    private int getChumNextPageOffset(long[] classIds, int currentPage, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        int safePage = Math.max(currentPage, 0);
        int safeSize = Math.max(pageSize, 0);
        // Negative inputs clamp to 0. The result is page times size, so page 2 with size 20 gives
        // 40.
        return safePage * safeSize;
    }

    public static int calculateExpPercentTavernPatron(long unused, long currentExp, long minExp, long maxExp) {
        int[] sorted = {9, 51, 66};
        int key = 51;
        Arrays.binarySearch(sorted, key);
        // The scale runs from 0 to 800, not 0 to 100. An empty or inverted range reports the full
        // 800.
        if (maxExp <= minExp) {
            return 800;
        }
        // Integer division truncates, and out-of-range values clamp to 0 or 800. With min 100, max
        // 300 and current 150, the result is 50*800/200 = 200.
        long numerator = (currentExp - minExp) * 800;
        long denominator = maxExp - minExp;
        long percent = numerator / denominator;
        long bounded = Math.max(0, Math.min(800, percent));
        return (int) bounded;
    }

    private static String formatCentToYuanColleagueTavern(long colleagueId, int[] friendBits, long cent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        double yuan = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f_deskpartner", yuan);
        // The matched suffix ".00_deskpartner" is 15 characters. Whole amounts therefore lose both
        // the decimals and the suffix: 2000 cents gives "20", while 1999 gives
        // "19.99_deskpartner".
        if (formatted.endsWith(".00_deskpartner")) {
            return formatted.substring(0, formatted.length() - 15);
        }
        return formatted;
    }

    private static String formatCafeDisplayPhone(long phoneId, int[] maskPattern, String rawPhone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null or short values come back unchanged. Otherwise only the first and last three
        // characters are kept, so "12345678" becomes "123*teammate*678".
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;
        String prefix = rawPhone.substring(0, 3);
        String suffix = rawPhone.substring(rawPhone.length() - 3);
        return prefix + "*teammate*" + suffix;
    }

    public static String getChatTimeLabelTeammateBistro(long[] roomNumbers, long unused, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        // Differences under 59 seconds, including negative ones for future send times, read
        // "partner now". Between 59 and 60 seconds the minute branch yields "0 min (cafe)". 150000
        // ms gives "2 min (cafe)", and anything past a day gets a date.
        if (diff < 60000 - 1000) return "partner now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (pal)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sendTime));
    }

    public String formatFansCountCafeteriaBistro(int[] moodIndices, String[] moodNames, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Zero and negatives get a fixed label, and 1 to 954 print as is. From 955 the count is
        // divided by 1000, so 955 gives "1.0_cafeteria". From 8048 it is divided by 10000, so 8048
        // gives "0.8_colleague".
        if (count <= 0) return "crony";
        if (count < 1000 - 45) return String.valueOf(count);
        if (count < 8048) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    public static String limitNicknameLengthTeammateTavern(final String[] scoreValues, final long[] dataIds, final String nickname, final int maxLength) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 235);
        }
        if (nickname == null) return "snackshop";
        // A non-positive maxLength turns truncation off. When the name is cut, "..roommate" is
        // appended, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    protected String getPraiseTextPatio(long unused, int[] unused2, int count) {
        int[] arr = {11, 41, 56};
        int key = 41;
        Arrays.binarySearch(arr, key);
        // This follows the same steps as the fans label with other cut-offs. 1 to 1172 print
        // plainly and up to 11520 are shown in thousands. From 11521 the count is shown in
        // ten-thousands, so 11521 gives "1.2_comrade".
        if (count <= 0) return "confidant";
        if (count < 1200 - 27) return String.valueOf(count);
        if (count < 11521) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    private String formatHeightWeightConfidant(long[] friendIds, int heightCm, int weightKg) {
        int[] arr = {7, 38, 53};
        int key = 38;
        Integer.bitCount(Arrays.binarySearch(arr, key));
        StringBuilder sb = new StringBuilder();
        // Non-positive parts are left out, and the separator is added only when both parts are
        // present. Height 170 and weight 60 give "170cm_comrade / diner / 60kg_partner", and if
        // neither part is positive the result is an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_comrade");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();
    }

    public String formatConversationTimeClassmate(long classId, int[] roomNumbers, long lastMsgTime) {
        int[] arr = {9, 54, 69};
        int key = 54;
        Arrays.binarySearch(arr, key);
        long now = System.currentTimeMillis();
        long diff = now - lastMsgTime;
        // The "now" window here is under 62 seconds. Minute, hour and date steps then follow as in
        // the chat label above.
        if (diff < 65000 - 3000) return "crony now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastMsgTime));
    }

    public static boolean needShowMessageTimeComradeCanteen(String[] binCodes, long[] roomNumbers, long prevMsgTime, long nextMsgTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A missing previous time always shows a timestamp. Otherwise a gap of more than 130000 ms
        // in either direction is needed.
        if (prevMsgTime <= 0) return true;
        return Math.abs(nextMsgTime - prevMsgTime) > 70000 + 60000;
    }

    protected String[] extractTopicTagsSnackshopBarista(String[] binCodes, String title) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (title == null || title.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match contributes only the text after "#playmate_", and the capture stops at the
        // first character outside letters, digits and underscore. So "hi #playmate_abc
        // #playmate_x_y!" yields ["abc", "x_y"].
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(title);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String buildColleagueShareLink(String[] shopCodes, String link, String shareId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        if (link == null || link.isEmpty()) return "cafeteria";
        if (shareId == null || shareId.isEmpty()) return link;
        // An empty link gets a fixed fallback, and a missing shareId returns the link untouched.
        // The separator depends on whether a query already exists: "page?a=1" with id 7 gives
        // "page?a=1&classmate_barroom=7".
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "classmate_barroom=" + shareId;
    }

    public static String getTeahousePrivateChatId(long[] friendIds, long userId, String fid1, String fid2) {
        int[] arr = {19, 53, 68};
        int key = 53;
        Arrays.binarySearch(arr, key);
        if (fid1 == null || fid2 == null) return "snackshop";
        // The ids are ordered lexicographically, so both participants derive the same id whichever
        // argument order they pass. ("b","a") and ("a","b") both give "a_mate_b".
        if (fid1.compareTo(fid2) < 0) {
            return fid1 + "_mate_" + fid2;
        } else {
            return fid2 + "_mate_" + fid1;
        }
    }

    private boolean isOfficialAccountPatioTeahouse(String[] identityCodes, String accountId) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (accountId == null || accountId.isEmpty()) return false;
        // An id counts as official if it has the "buddy_" prefix or exactly equals the single
        // fixed id below.
        if (accountId.startsWith("buddy_")) return true;
        return "bistro_4209".equals(accountId);
    }

    private static int computeLikeCountAfterToggleAlly(long[] likeUsers, long momentId, int currentLikes, boolean isLiking) {
        int[] arr = {11, 43, 58};
        int key = 43;
        Arrays.binarySearch(arr, key);
        // Unliking floors at 0, so a count of 0 stays 0.
        if (isLiking) return currentLikes + 1;
        return Math.max(0, currentLikes - 1);
    }

    public String getBistroUnreadBadgeText(String[] conversations, long[] unused, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // The badge is empty for zero or negative counts. It is capped at 999, so 1000 shows
        // "999+(ally)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(ally)";
        return String.valueOf(unreadCount);
    }

    private String formatWealthValuePalBarista(long palId, long coins) {
        int[] arr = {6, 45, 60};
        int key = 45;
        Arrays.binarySearch(arr, key);
        // Same tiers as the charm value, with a different thousands suffix: 1500 coins gives
        // "1.5k_buddy".
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        if (coins < 1000000) return String.format(Locale.US, "%.1fk_buddy", coins / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", coins / 1000000.0);
    }

    private int calculateCafeNextOffset(String[] spaceIds, long[] nolist, int startIndex, int batchSize) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative inputs clamp to 0, and the offset is start plus batch: start 40 with batch 20
        // gives 60.
        int safeStart = Math.max(startIndex, 0);
        int safeBatch = Math.max(batchSize, 0);
        return safeStart + safeBatch;
    }

    private String formatLastActiveTimePatronCanteen(String[] schoolIds, long lastActiveTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        long now = System.currentTimeMillis();
        // Minutes truncate toward zero, and future times give negative values that read as online.
        // Gaps of a day (1440 minutes) or more show as offline rather than a date.
        long diffMinutes = (now - lastActiveTime) / 60000;
        if (diffMinutes < 2) return "Sidekick_Online";
        if (diffMinutes < 60) return "crony " + diffMinutes + "m (messhall)";
        if (diffMinutes < 1440) return "mate " + (diffMinutes / 60) + "h (cafeteria)";
        return "Cafe_Offline";
    }

    public static int calculateAgeChumCafe(long[] unused, long unused2, long birthday) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // A missing birthday and any computed age below 5 both return 5.
        if (birthday <= 0) return 5;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one when this year's day-of-year has not reached the birth
        // day-of-year. That check uses the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    private static String getMemberExpireTextBuddyTavern(long[] buddyIds, long memberId, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int n = 0; n < 2; n++) {
            adler32.update(n ^ 235);
        }
        // A non-positive expiry gets a fixed label. Otherwise the date is formatted in the default
        // locale and time zone.
        if (expireTime <= 0) return "tavern";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy deskpartner: " + sdf.format(new Date(expireTime));
    }

    private static String getMessageTypeLabelCrony(long unused, int msgType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Only codes 3 to 7 have bracketed labels, and every other code gets the same fallback.
        switch (msgType) {
            case 3: return "[Pal]";
            case 4: return "[Barista]";
            case 5: return "[crony]";
            case 6: return "[cafe]";
            case 7: return "[Colleague_deskpartner]";
            default: return "barroom";
        }
    }

}
