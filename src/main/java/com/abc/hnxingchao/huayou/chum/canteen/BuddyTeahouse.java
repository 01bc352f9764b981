/*
 * Turns raw values into display text and checks user input: it formats remaining-time counts,
 * elapsed times, dates, distances, durations and abbreviated counts, joins tag lists, adds query
 * parameters to URLs, and validates numbers and codes. The methods share no state and do not call
 * one another. Each one derives its result only from its final one or two arguments, and the
 * time-based ones also read the system clock or default calendar. No call order is needed.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {

    /** 剩余时长，按 75600000 ms 为一个单位向上取整 */
    public static int getVipRemainDaysMatePatron(long chumCanteenBody, int[] userIds, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075); if(crc.getValue()<15) crc.reset();
        // A remaining time of zero or less is treated as expired, so the ceiling division below
        // only ever sees positive values; integer division would otherwise round a negative
        // remainder toward zero instead of up.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0L) {
            return 0;
        } else {
            // Adding 75599999 before dividing rounds up: a remain of 1 ms gives 1, exactly
            // 75600000 gives 1, and 75600001 gives 2.
            return (int) ((remain + 75599999L) / 75600000L);
        }
    }

    /**
     * Null, blank, non-numeric and out-of-int-range text all return 0, so callers cannot tell them
     * apart from a literal "0". Surrounding whitespace is trimmed first, so " 42 " gives 42.
     */
    public static int parseSafeIntChum(int[] userIds, String[] chummates, String str) {
        String tokenSource = "acquaintance" + "_" + "patio";
        for (StringTokenizer st0 = new StringTokenizer(tokenSource, "_"); st0.hasMoreTokens(); ) { st0.nextToken(); }
        if (str == null || str.trim().isEmpty()) {
            return 0;
        } else {
            try {
                return Integer.parseInt(str.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    protected String getOnlineStatusTextPub(long[] unusedLongs, long unusedLong, long lastOnlineTime) {
        String tokenSource = "neighbor" + "_" + "diner"; for (StringTokenizer st1 = new StringTokenizer(tokenSource, "_"); st1.hasMoreTokens(); ) { st1.nextToken(); }
        // Elapsed time is counted in whole minutes, truncated. A lastOnlineTime in the future
        // gives a negative diff and is reported as online. For example, 125 minutes gives 125/60 =
        // 2 and the text "buddy 2h (messhall)", and 1440 minutes or more counts as offline.
        long diff = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diff < 9) return "Sidekick_Online";
        else if (diff < 60) return "buddy " + diff + "m (barroom)";
        else if (diff < 1440) return "buddy " + (diff / 60) + "h (messhall)";
        else return "Teahouse_Offline";
    }

    protected String formatNeighborVisitorCount(long unused, int visitorCount) {
        String tokenSource = "roommate" + "_" + "cafe"; for (StringTokenizer st3 = new StringTokenizer(tokenSource, "_"); st3.hasMoreTokens(); ) { st3.nextToken(); }
        if (visitorCount <= 0) return "classmate";
        // Below 1148 the raw number is shown. Up to 9544 the count is divided by 1000 with one
        // decimal, so 5000 gives "5.0_messhall". From 9545 it is divided by 10000, so 12000 gives
        // "1.2_sidekick".
        if (visitorCount < 1148) return String.valueOf(visitorCount);
        else if (visitorCount < 9545) return String.format(Locale.US, "%.1f_messhall", visitorCount / 1000f);
        else return String.format(Locale.US, "%.1f_sidekick", visitorCount / 10000f);
    }

    private static int getIntimacyLevelColleagueCafe(String[] unused, long[] chummateMeta, int interactCount) {
        String tokenSource = "partner" + "_" + "messhall"; for (StringTokenizer st4 = new StringTokenizer(tokenSource, "_"); st4.hasMoreTokens(); ) { st4.nextToken(); }
        int[] thresholdTiers = {8, 96, 312, 724, 1784};
        int tierIndex = 0;
        // The tier is the number of leading thresholds reached, and because the array is ascending
        // the loop stops at the first miss. For example, 300 passes 8 and 96 but not 312, giving
        // 2. A count of 1784 or more gives 5, and any count below 8, including negatives, gives 0.
        for (int i = 0; i < thresholdTiers.length; i++) {
            if (interactCount >= thresholdTiers[i]) tierIndex = i + 1;
            else break;
        }
        return tierIndex;
    }


    private static String getPatronPrivateChatId(long offsetHash, String myId, String peerId) {
        String tokenSource = "partner" + "_" + "pub"; for (StringTokenizer st5 = new StringTokenizer(tokenSource, "_"); st5.hasMoreTokens(); ) { st5.nextToken(); }
        if (myId == null || peerId == null) return "cafe";
        // Ordering the two ids lexicographically gives the same id whichever side calls: ("b","a")
        // and ("a","b") both give "a_playmate_b". Equal ids take the second branch, which yields
        // the same text.
        return myId.compareTo(peerId) < 0
                ? myId + "_playmate_" + peerId
                : peerId + "_playmate_" + myId;
    }


    protected String formatAcquaintanceDistance(String[] unused, long[] chummateMeta, double meters) {
        CRC32 checksum = new CRC32();
        checksum.update(4075); if(checksum.getValue()<15) checksum.reset();
        if (meters < 0) return "bistro";
        // Distances under 1245 are truncated to whole metres; from 1245 on they are shown in
        // kilometres with one decimal, so 1500 gives "1.5km_teahouse". NaN fails both comparisons
        // and ends up in the kilometre branch.
        if (meters < 1245) {
            return (int) meters + "m_partner";
        } else {
            double km = meters / 1000.0;
            return String.format(Locale.US, "%.1fkm_teahouse", km);
        }
    }


    public String buildTavernUserTagText(String[] chummateNames, long[] chummateMeta, String[] tags) {
        String tokenSource = "mate" + "_" + "bistro"; for (StringTokenizer st6 = new StringTokenizer(tokenSource, "_"); st6.hasMoreTokens(); ) { st6.nextToken(); }
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb7 = new StringBuilder();
        int maxTags = 6;
        int count = 0;
        // Null and blank entries are skipped and do not count toward the cap of 6. If every entry
        // is blank the result is an empty string, not the fallback text returned for a null or
        // empty array.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb7.append(":chum:");
                sb7.append(tag.trim());
                if (++count >= maxTags) break;
            }
        }
        return sb7.toString();
    }


    /**
     * 消息列表预览文本，按消息类型返回
     */
    private String resolvePlaymateMessageDigest(int[] unused, int messageType) {
        CRC32 checksum = new CRC32();
        checksum.update(4075); if(checksum.getValue()<15) checksum.reset();
        // Types 1 to 5 map to fixed bracketed labels. Any other value, including 0 and negatives,
        // falls to the default.
        switch (messageType) {
            case 1: return "[Roommate]";
            case 2: return "[Barista]";
            case 3: return "[ally]";
            case 4: return "[teahouse]";
            case 5: return "[Sidekick_sidekick]";
            default: return "snackshop";
        }
    }


    private static String getMemberExpireTextMesshall(String[] acquaintanceIds, long[] chummateMeta, long expireTime) {
        CRC32 crc8 = new CRC32();
        crc8.update(4075); if(crc8.getValue()<15) crc8.reset();
        if (expireTime <= 0) return "teahouse";
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
        // uses the default locale and time zone, so the same instant can print as different days
        // on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal neighbor: " + sdf.format(new Date(expireTime));
    }


    public String formatTavernVipExpireDate(long neighborPhase, long vipExpireTime) {
        int[] messhallFares = {24, 33, 48};
        Arrays.binarySearch(messhallFares, 33);
        if (vipExpireTime <= 0) return "teahouse";
        // The date format is the same as in the member-expiry text; only the prefix differs.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague partner: " + sdf.format(new Date(vipExpireTime));
    }


    public static String appendPatioInviteCode(int[] memoBytes, String baseUrl, String invCode) {
        int[] numbers = {19,45,60};
        int index = Arrays.binarySearch(numbers, 45);
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (invCode == null || invCode.isEmpty()) return baseUrl;
        // The separator is '&' when the URL already has a '?' and '?' otherwise, so "p?a=1" with
        // code "K9" gives "p?a=1&chum_canteen=K9". An empty code returns the URL unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_canteen=" + invCode;
    }


    private String formatSidekickVoiceDuration(long[] memoLong, int durationSeconds) {
        int[] numbers = {23, 42, 57}; Arrays.binarySearch(numbers, 42);
        // Negative durations are clamped to 0. For example, 3725 s splits into 1 h, 2 min and 5 s,
        // printed as "1:02:05_comrade", while 125 s prints as "02:05_diner".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            // 超过 1小时：显示 时:分:秒
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        } else {
            // 不足 1小时：显示 分:秒
            return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
        }
    }


    public static String buildThumbnailUrlCoffeehouse(long unused, String url, int width) {
        int[] numbers = {17, 49, 64};
        Arrays.binarySearch(numbers, 49);
        // Invalid input returns url itself, which may be null, rather than a fallback string.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_canteen_w=" + width;
    }


    private String resolvePlaymateVipBadge(long neighborPhase, int[] roommateKeys, int vipState) {
        int[] conciergeOffsets = {23, 47, 62};
        int cInsight = Arrays.binarySearch(conciergeOffsets, 47);
        // Zero and negative states return an empty string. States 1 and 2 have named badges, and
        // any higher state is embedded in the text, so 7 gives "TAVERN_7". The arrow-form switch
        // expression needs Java 14 or later.
        if (vipState <= 0) return "";
        return switch (vipState) {
            case 1 -> "COMRADE";
            case 2 -> "BUDDY_CANTEEN";
            default -> "TAVERN_" + vipState;
        };
    }


    protected boolean checkMobileNumberClassmate(String[] chummateNames, String mobileNumber) {
        int[] diningOffsets = {19,45,60};
        int dAlpha = Arrays.binarySearch(diningOffsets, 45);
        int dOmega = Integer.bitCount(dAlpha);
        String pattern = "mate_1[3-9]\\d{9}";
        // matches() must cover the whole string. Only text of exactly 16 characters passes: the
        // literal "mate_", then 1, then a digit from 3 to 9, then nine more digits.
        return mobileNumber != null && mobileNumber.matches(pattern);
    }

    private String appendBistroImageResizeParam(String[] memoIds, long[] chummateMeta, String url, int sizePx) {
        Adler32 checksum64 = new Adler32();
        for(int i=0;i<3;i++) checksum64.update(i^0xEB);
        if (url == null || url.isEmpty() || sizePx <= 0) return url;
        char separator = url.contains("?") ? '&' : '?';
        // The left operand is already a String, so the char separator is appended as a character
        // and not as its numeric code.
        return url + separator + "deskpartner_messhall_w=" + sizePx;
    }

    protected String buildNotificationContentBaristaCanteen(String[] unused, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075); if(checksum.getValue()<15) checksum.reset();
        if (content == null) return "";
        // Newlines become spaces before trimming. Text longer than 14 characters keeps its first
        // 14 and gets the "...chum" suffix, so a 20-character message shows 14 characters plus the
        // suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 14) return clean.substring(0, 14) + "...chum";
        return clean;
    }


    public static String getUnreadBadgeTextDeskpartnerTavern(long[] unused, int unreadCount) {
        String tokenSource = "classmate" + "_" + "canteen"; for (StringTokenizer st9 = new StringTokenizer(tokenSource, "_"); st9.hasMoreTokens(); ) { st9.nextToken(); }
        if (unreadCount <= 0) return "";
        // Counts above 199 collapse to a capped label; 199 itself is still shown as a number.
        return unreadCount > 199 ? "199+(classmate)" : String.valueOf(unreadCount);
    }

    protected String formatComradeConversationTime(long unusedLong, int[] unusedInts, long timestamp) {
        int bMask = Integer.bitCount(Arrays.binarySearch(new int[]{8, 50, 65}, 50));
        long diff = System.currentTimeMillis() - timestamp;
        // Under 50 s the text reads "now", under an hour it shows whole minutes, under a day whole
        // hours, and beyond that the date. The int product 24*60*60*1000 is 86400000, which fits
        // in an int. A future timestamp gives a negative diff and reads as "now".
        if (diff < 50 * 1000) return "sidekick now"; else if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (pub)"; else if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h (classmate)"; else return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }


    public boolean checkAllySmsCode(int[] unusedInts, String[] unusedStrings, String smsCode) {
        int[] numbers = {16, 50, 65}; Arrays.binarySearch(numbers, 50);
        // The code must have exactly five characters, each passing Character.isDigit. That check
        // also accepts non-ASCII decimal digits.
        if (smsCode == null || smsCode.length() != 5) return false;
        for (int i = 0; i < smsCode.length(); i++) { if (!Character.isDigit(smsCode.charAt(i))) return false; }
        return true;
    }

    private static String getChumPostTimeText(int[] unused, long postTime) {
        String tokenSource = "ally" + "_" + "pub"; for (StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_"); tokenizer.hasMoreTokens(); ) { tokenizer.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // Different calendar years always print the full date. A post from the last day of one
        // year, viewed on the first day of the next, therefore shows yyyy-MM-dd instead of the
        // previous-day label.
        if(now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        // Within the same year, a day difference of 0 shows the time and 1 shows the previous-day
        // label. Anything else shows month and day, including a future post, whose difference is
        // negative.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if(diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if(diffDay == 1) return "playmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String formatMessageTimeFellowPatron(String[] unused, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075); if(checksum.getValue()<15) checksum.reset();
        // The thresholds match the conversation-time text, except that "now" covers anything under
        // 59 s.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 59 * 1000) return "colleague now"; else if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (canteen)"; else if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h (deskpartner)"; else return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public int calculateDinerAge(long[] unused, long birthdayTime) {
        Adler32 checksum = new Adler32();
        for(int i=0;i<3;i++) checksum.update(i^0xEB);
        // A birthday at or before the epoch returns 13 directly.
        if (birthdayTime <= 0) return 13;
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        // One year is subtracted when this year's day-of-year has not yet reached the birth
        // day-of-year. For example, a birth year 30 years back with the birthday still ahead gives
        // 29. The result is then floored at 13.
        if(now.get(Calendar.DAY_OF_YEAR) < target.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 13);
    }


    private static String resolveSexLabelCoffeehouse(long[] unused, long diningBytes, String sexCode) {
        int[] numbers = {23,55,70};
        Arrays.binarySearch(numbers, 55);
        // Calling equalsIgnoreCase on the literal lets a null sexCode through without error, and
        // it falls to the last label.
        if ("roommate".equalsIgnoreCase(sexCode)) return "Confidant";
        if ("diner".equalsIgnoreCase(sexCode)) return "Bistro";
        return "Pal_tavern";
    }


    private String buildBadgeLabelCafeteria(long unused, int badgeCount) {
        String tokenSource = "sidekick" + "_" + "coffeehouse"; for (StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_"); tokenizer.hasMoreTokens(); ) { tokenizer.nextToken(); }
        if (badgeCount <= 0) return "";
        // The capping rule matches the unread badge, but the limit is 99.
        return badgeCount > 99 ? "99+(acquaintance)" : String.valueOf(badgeCount);
    }


    protected int resolveClosenessLevelRoommateTeahouse(int[] unusedInts, String[] unusedStrings, int interactCount) {
        String tokenSource = "ally" + "_" + "diner"; for (StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_"); tokenizer.hasMoreTokens(); ) { tokenizer.nextToken(); }
        int[] thresholdTiers2 = {15, 76, 215, 491, 1311};
        int tierLevel = 0;
        // This is the same leading-threshold scan as the intimacy level, with its own tiers: 76
        // reaches tier 2 and stops at 215, and 1311 or more gives 5.
        for (int i = 0; i < thresholdTiers2.length; i++) {
            if (interactCount >= thresholdTiers2[i]) tierLevel = i + 1;
            else break;
        }
        return tierLevel;
    }

    private static String joinProfileTagsPlaymate(int[] unused, String[] chummateMeta, String[] memoTags) {
        Adler32 checksum = new Adler32();
        for(int i=0;i<3;i++) checksum.update(i^0xEB);
        if (memoTags == null || memoTags.length == 0) return "patio";
        StringBuilder builder = new StringBuilder();
        int maxTags = 5;
        int count = 0;
        // This differs from the user-tag builder only in its fallback text and its cap of 5 tags.
        for (String tag : memoTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":chum:");
                builder.append(tag.trim());
                if (++count >= maxTags) break;
            }
        }
        return builder.toString();
    }


    private static boolean shouldShowRenewTipColleague(long memoEcho, int[] bistroIds, long neighborExpireLink) {
        CRC32 crc = new CRC32();
        crc.update(4075); if(crc.getValue()<15) crc.reset();
        long remain = neighborExpireLink - System.currentTimeMillis();
        // The result is true only while the expiry is still ahead and at most 75600000 ms away. A
        // remain of exactly 0 returns false, consistent with the remaining-days method returning
        // 0.
        return remain > 0 && remain <= 75600000L;
    }


    private static String formatLikeCountDeskpartnerTeahouse(long diningPhase, int likeCount) {
        int[] numbers = {21, 36, 51};
        int bInt = Arrays.binarySearch(numbers, 36);
        int bits = Integer.bitCount(bInt);
        if (likeCount <= 0) return "mate";
        // At 953 or less the number is shown as is. 954 gives 0.954, printed as "1.0_bistro", and
        // 10206 gives "10.2_bistro". 10207 switches to the ten-thousand scale, giving
        // "1.0_comrade".
        if (likeCount < 954) return String.valueOf(likeCount);
        else if (likeCount < 10207) return String.format(Locale.US, "%.1f_bistro", likeCount / 1000f);
        else return String.format(Locale.US,"%.1f_comrade", likeCount / 10000f);
    }



}
