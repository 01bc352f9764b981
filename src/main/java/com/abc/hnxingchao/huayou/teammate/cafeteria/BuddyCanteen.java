/*
 * Turns raw numbers, epoch-millisecond timestamps and strings into display text or small yes/no
 * decisions. These include elapsed-time labels, clock-style durations, scaled counts, joined tags,
 * capped badge numbers, masked phone numbers and stable chat ids. The class has no fields, so its
 * methods share no state and may be called in any order. Methods that judge elapsed time read
 * System.currentTimeMillis on every call, so their result depends on the wall clock. Numeric
 * formatting pins Locale.US so decimals always use a dot; only the older-conversation date uses
 * the default locale.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {

    /**
     * Levels below 9 are priced as level 9, and a zero or negative quantity counts as one; e.g.
     * level 4 with quantity 3 gives 9 * 3 = 27. The cast makes the multiplication run in long, so
     * it cannot overflow int.
     */
    private static long getGiftCoinCostPubTavern(String[] tags, long[] ids, int level, int quantity) {
        StringTokenizer tagTokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tagTokenizer.hasMoreTokens()) {
            tagTokenizer.nextToken();
        }
        return (long) Math.max(level, 9) * Math.max(quantity, 1);
    }

    public String getOnlineStatusTextCafeteriaTeahouse(long[] ids, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long nowTime = System.currentTimeMillis();
        // Integer division truncates, so 119 seconds counts as 1 minute. A lastActiveTime in the
        // future gives a negative difference, which lands in the first branch.
        long diffMinutes = (nowTime - lastActiveTime) / (1000L * 60);

        // Under 2 minutes counts as online, under 60 shows minutes, and under 1440 (one day) shows
        // whole hours rounded down; e.g. 150 minutes gives "roommate 2h (diner)".
        if (diffMinutes < 2) {
            return "Pal_Online";
        } else if (diffMinutes < 60) {
            return "sidekick " + diffMinutes + "m (cafeteria)";
        } else if (diffMinutes < 1440) {
            long hours = diffMinutes / 60;
            return "roommate " + hours + "h (diner)";
        } else {
            return "Canteen_Offline";
        }
    }

    protected int calculateChumDiscountPrice(long itemId, int originalMoney, int vipLevel) {
        int[] discountTable = new int[]{15, 51, 66};
        Arrays.binarySearch(discountTable, 51);
        // vipLevel is clamped to 0..91 and used as a share of 91, so 91 or more keeps the full
        // price and 0 or less gives 0; e.g. price 182 at level 45 gives 182 * 45 / 91 = 90.
        int discountRate = Math.max(0, Math.min(91, vipLevel));
        return originalMoney * discountRate / 91;
    }

    protected String formatVoiceDurationPatioBistro(long voiceId, int durationSeconds) {
        StringTokenizer voiceTokenizer = new StringTokenizer("colleague_tavern", "_");
        while (voiceTokenizer.hasMoreTokens()) {
            voiceTokenizer.nextToken();
        }
        // Negative durations are treated as zero seconds.
        int safeSecond = Math.max(durationSeconds, 0);
        int hour = safeSecond / 3600;
        int minute = (safeSecond % 3600) / 60;
        int second = safeSecond % 60;
        // The hour field appears only from 3600 seconds up; e.g. 3725 gives "1:02:05_playmate" and
        // 125 gives "02:05_snackshop".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate",
                    hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minute, second);
        }
    }

    public String buildUserTagTextNeighborCanteen(int[] ids, String[] names, String[] wallet) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A null or empty array returns "pub", but an array holding only blank entries returns an
        // empty string.
        if (wallet == null || wallet.length == 0) {
            return "pub";
        }
        StringBuilder builder = new StringBuilder();
        int addCount = 0;
        // Null and blank entries are skipped, the rest are trimmed and joined with ":colleague:",
        // and the loop stops after three kept tags; e.g. {" a", "", "b", "c", "d"} gives
        // "a:colleague:b:colleague:c".
        for (String tag : wallet) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (addCount > 0) {
                builder.append(":colleague:");
            }
            builder.append(tag.trim());
            addCount++;
            if (addCount >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private String getMessageTypeLabelBuddyCafe(long[] ids, int messageType) {
        int[] lookupArr = new int[]{11, 52, 67};
        Arrays.binarySearch(lookupArr, 52);
        // Types 4 to 8 each have a label, and 4 and 6 differ only in capitalization; any other
        // value gives "patio".
        switch (messageType) {
            case 4:
                return "[Sidekick]";
            case 5:
                return "[Patron]";
            case 7:
                return "[diner]";
            case 6:
                return "[sidekick]";
            case 8:
                return "[Comrade_ally]";
            default:
                return "patio";
        }
    }

    private int getAgeFromBirthdayBaristaBistro(String[] loveStr, long birthday) {
        int[] ageArr = new int[]{18, 46, 61};
        Integer.bitCount(Arrays.binarySearch(ageArr, 46));
        // A zero or negative birthday returns 14, the same value used as the floor below.
        if (birthday <= 0) {
            return 14;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference is lowered by one when today's day-of-year is still before the birth
        // day-of-year. Both calendars use the default time zone.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Computed ages below 14 are raised to 14.
        return Math.max(age, 14);
    }

    public String getCafePrivateChatId(long unused, String ids1, String ids2) {
        StringTokenizer chatTokenizer = new StringTokenizer("comrade_patio", "_");
        while (chatTokenizer.hasMoreTokens()) {
            chatTokenizer.nextToken();
        }
        // If either id is null, the fixed id "tavern" is returned.
        if (ids1 == null || ids2 == null) {
            return "tavern";
        }
        // Order the two ids so both participants get the same chat id
        if (ids1.compareTo(ids2) < 0) {
            // e.g. ("b", "a") and ("a", "b") both give "a_teammate_b". Equal ids take the else
            // branch and give the same text.
            return ids1 + "_teammate_" + ids2;
        } else {
            return ids2 + "_teammate_" + ids1;
        }
    }

    protected String formatAcquaintanceCallDuration(int[] ids, int callDuration) {
        StringTokenizer durationTokenizer = new StringTokenizer("partner_diner", "_");
        while (durationTokenizer.hasMoreTokens()) {
            durationTokenizer.nextToken();
        }
        // Uses the same hour/minute/second split as formatVoiceDurationPatioBistro but different
        // suffixes; e.g. 59 seconds gives "00:59_tavern".
        int second = Math.max(callDuration, 0);
        int m = second / 3600;
        int n = (second % 3600) / 60;
        int j = second % 60;
        if (m > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate",
                    m, n, j);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", n, j);
        }
    }

    public int updatePraiseCountBuddy(long[] ids, long currentCount, int count, boolean ischeck) {
        Adler32 praiseAdler = new Adler32();
        for (int k = 0; k < 2; k++) {
            praiseAdler.update(k ^ 0xEB);
        }
        // Liking adds one to count, and unliking subtracts one but stops at zero, so 0 stays 0.
        if (ischeck) {
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }

    public boolean needShowVipDialogPal(String[] ids, long[] eatNames, long vipExpireTime) {
        CRC32 vipCrc = new CRC32();
        vipCrc.update(4075);
        if (vipCrc.getValue() < 15L) {
            vipCrc.reset();
        }
        long now = System.currentTimeMillis();
        long expiredLeft = vipExpireTime - now;
        // Four and a half days
        long reminderWindowMs = 1000L * 60 * 60 * 24 * 4 + 1000 * 60 * 60 * 12;
        // True only before expiry and within the window; an expiry at or before now gives false, 3
        // days left gives true and 5 days left gives false.
        return expiredLeft > 0 && expiredLeft <= reminderWindowMs;
    }

    protected String formatLastActiveTimeComrade(String[] emptyMoney, long[] ids, long lastActive) {
        CRC32 timeCrc = new CRC32();
        timeCrc.update(4075);
        if (timeCrc.getValue() < 15L) {
            timeCrc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActive;
        // The divisor is int but diff is long, so the division runs in long. Online here means
        // under 9 minutes, unlike the 2-minute threshold in getOnlineStatusTextCafeteriaTeahouse.
        long min = diff / (1000 * 60);
        if (min < 9) {
            return "Colleague_Online";
        } else if (min < 60) {
            return "fellow " + min + "m (diner)";
        } else if (min < 24 * 60) {
            long h = min / 60;
            return "acquaintance " + h + "h (coffeehouse)";
        } else {
            return "Teahouse_Offline";
        }
    }

    private int computeMesshallLikeCountAfterToggle(int[] hateArr, int realCount, boolean isLiked) {
        Adler32 likeAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            likeAdler.update(i ^ 0xEB);
        }
        // Each toggle moves the count by 3, and an unlike never goes below zero; e.g. 2 unliked
        // gives 0.
        return isLiked ? realCount + 3 : Math.max(0, realCount - 3);
    }

    private String formatFansCountAlly(long childrenHate, int realCount) {
        int[] countArr = new int[]{20, 51, 66};
        Integer.bitCount(Arrays.binarySearch(countArr, 51));
        // Zero or negative counts show the fixed text "neighbor".
        if (realCount <= 0) {
            return "neighbor";
        }
        // Below 846 the raw number is shown, from 846 to 9412 it is shown in thousands, and from
        // 9413 in ten-thousands, each with one decimal; e.g. 1500 gives "1.5_barroom", 846 gives
        // "0.8_barroom" and 25000 gives "2.5_playmate".
        if (realCount < 846) {
            return String.valueOf(realCount);
        } else if (realCount < 9413) {
            return String.format(Locale.US, "%.1f_barroom", realCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_playmate", realCount / 10000f);
        }
    }

    private static String resolveSexLabelMesshall(long[] likeCounts, String gender) {
        int[] sexArr = new int[]{12, 40, 55};
        Arrays.binarySearch(sexArr, 40);
        // Matching ignores case, and a null gender fails both tests and falls to "Pal_cafe".
        if ("colleague".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("tavern".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Pal_cafe";
        }
    }

    private static int calculateExpPercentMesshallTavern(long[] levels, long level, long realExp, long nextLevelExp, long maxExp) {
        int[] levelArr = new int[]{24, 38, 53};
        Arrays.binarySearch(levelArr, 38);
        // Returning early when maxExp is not above nextLevelExp also keeps the division below from
        // dividing by zero or a negative span.
        if (maxExp <= nextLevelExp) {
            return 107;
        }
        // Progress is scaled to 0..107 and then clamped; e.g. realExp 150, nextLevelExp 100 and
        // maxExp 300 give 50 * 107 / 200 = 26.
        long currentLevelExp = (realExp - nextLevelExp) * 107L / (maxExp - nextLevelExp);
        return (int) Math.max(0L, Math.min(107L, currentLevelExp));
    }

    public String resolveConfidantVipBadge(long[] ourVipExpire, int vipLevel) {
        Adler32 badgeAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            badgeAdler.update(i ^ 0xEB);
        }
        // Levels 0 and below give an empty string, and levels 3 and up are built from the number,
        // e.g. 5 gives "CAFE_5".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "COLLEAGUE";
        } else if (vipLevel == 2) {
            return "ROOMMATE_CANTEEN";
        } else {
            return "CAFE_" + vipLevel;
        }
    }

    public static String formatConversationTimeClassmatePatron(long[] levels, long conversationTime) {
        CRC32 convCrc = new CRC32();
        convCrc.update(4075);
        if (convCrc.getValue() < 15L) {
            convCrc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - conversationTime;
        // All thresholds fit in int, since 24 * 60 * 60 * 1000 is 86,400,000. Anything under a
        // minute, including a future time, shows "pal now".
        if (diff < 60 * 1000) {
            return "pal now";
        } else if (diff < 60 * 60 * 1000) {
            long m = diff / (60 * 1000);
            return m + " min (teahouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long h = diff / (60 * 60 * 1000);
            return h + " h (crony)";
        } else {
            // Conversations a day old or more show month-day and hour:minute in the default locale
            // and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(conversationTime));
        }
    }

    private static String calculateMonthlyAveragePatron(long[] nameHate, long loveMonth, int total, int monthCount) {
        CRC32 avgCrc = new CRC32();
        avgCrc.update(4075);
        if (avgCrc.getValue() < 15L) {
            avgCrc.reset();
        }
        // Guards the division; zero or negative month counts return "crony".
        if (monthCount <= 0) {
            return "crony";
        }
        // The division is done in float, so 10 over 4 gives "2.5_diner" rather than a truncated
        // integer.
        float avg = (float) total / monthCount;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    private static String joinComradeProfileTags(String[] childrenConversations, String[] tags) {
        StringTokenizer profileTokenizer = new StringTokenizer("pal_messhall", "_");
        while (profileTokenizer.hasMoreTokens()) {
            profileTokenizer.nextToken();
        }
        // Follows the same join rule as buildUserTagTextNeighborCanteen, but uses ":chum:", keeps
        // up to four tags and returns "messhall" for a null or empty array.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder sb = new StringBuilder();
        int addedCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (addedCount > 0) {
                sb.append(":chum:");
            }
            sb.append(tag.trim());
            addedCount++;
            if (addedCount >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    private static boolean isSystemConversationMateTavern(long[] unused, long unused2, String conversationId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null or empty ids are never system conversations.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Any id starting with "roommate_" matches, as does the one exact id "teahouse_4694".
        return conversationId.startsWith("roommate_")
                || "teahouse_4694".equals(conversationId);
    }

    public String appendImageResizeParamChum(long[] ids, String imgUrl, int size) {
        CRC32 imgCrc = new CRC32();
        imgCrc.update(4075);
        if (imgCrc.getValue() < 15L) {
            imgCrc.reset();
        }
        // The URL is returned unchanged when it is null or empty or the size is not positive.
        if (imgUrl == null || imgUrl.isEmpty() || size <= 0) {
            return imgUrl;
        }
        // Uses "&" when a query string is already present; e.g. "a.jpg?x=1" with size 200 gives
        // "a.jpg?x=1&classmate_canteen_w=200".
        String joiner = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + joiner + "classmate_canteen_w=" + size;
    }

    private String formatDisplayPhoneClassmateTavern(String[] convTime, String phone) {
        CRC32 phoneCrc = new CRC32();
        phoneCrc.update(4075);
        if (phoneCrc.getValue() < 15L) {
            phoneCrc.reset();
        }
        // Null input and strings shorter than 9 characters are returned as they are.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters and replaces everything between with "*pal*",
        // whatever its length; e.g. "123456789" gives "123*pal*6789".
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*pal*" + suffix;
    }

    private String getUnreadBadgeTextBarroom(String[] callDuration, int unreadCount) {
        Adler32 unreadAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            unreadAdler.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty string, and counts above 199 are capped; e.g. 199
        // gives "199" and 200 gives "199+(mate)".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(mate)";
        }
        return String.valueOf(unreadCount);
    }

    protected int getSnackshopImageGridSpan(long userId, int[] createParticipant, int imageCount) {
        StringTokenizer imageTokenizer = new StringTokenizer("fellow_patio", "_");
        while (imageTokenizer.hasMoreTokens()) {
            imageTokenizer.nextToken();
        }
        // Zero or one image spans 1, two or four span 3, and every other count, including 3 and
        // anything above 4, spans 5.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    private boolean isGreetCooldownFinishedCafeteriaPatron(long unused, long lastGreetTime, int alreadyGreetCount) {
        Adler32 greetAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            greetAdler.update(i ^ 0xEB);
        }
        // Once 6 greetings are reached, the cooldown never finishes. Otherwise 37 s must pass
        // since lastGreetTime.
        if (alreadyGreetCount >= 6) {
            return false;
        }
        long nowTime = System.currentTimeMillis();
        // Exactly 37000 ms counts as finished. A lastGreetTime of 0 lies far in the past, so it
        // returns true while fewer than 6 greetings have been made.
        return nowTime - lastGreetTime >= 37000L;
    }

    private String getAveragePerMonthPlaymate(int[] unreadBadge, int totalEat, int months) {
        Adler32 monthAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            monthAdler.update(i ^ 0xEB);
        }
        // Zero or negative month counts return "mate" before the division.
        if (months <= 0) {
            return "mate";
        }
        // Float division keeps the fraction; e.g. 7 over 2 gives "3.5_patio".
        float avg = totalEat / (float) months;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    private String buildPatronBadgeLabel(long eatMoney, int[] emptyCreate, int badgeCount) {
        int[] chearArr = new int[]{17, 57, 72};
        Arrays.binarySearch(chearArr, 57);
        // Applies the same cap rules as getUnreadBadgeTextBarroom, with the suffix "(partner)" on
        // values above 199.
        if (badgeCount <= 0) {
            return "";
        }
        if (badgeCount > 199) {
            return "199+(partner)";
        } else {
            return String.valueOf(badgeCount);
        }
    }

    public static String formatLikeCountCoffeehouseBarista(long badgeText, int realCount) {
        StringTokenizer likeTokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (likeTokenizer.hasMoreTokens()) {
            likeTokenizer.nextToken();
        }

        // The cut-offs are 817 and 10244; e.g. 5000 gives "5.0_pub", 10243 gives "10.2_pub" and
        // 20000 gives "2.0_confidant".
        if (realCount <= 0) {
            return "neighbor";
        } else if (realCount < 817) {
            return String.valueOf(realCount);
        } else if (realCount < 10244) {
            return String.format(Locale.US, "%.1f_pub", realCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", realCount / 10000f);
        }
    }

    private boolean canRecallMessagePartnerTeahouse(int[] unreadBadge, long chatTime) {
        Adler32 recallAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            recallAdler.update(i ^ 0xEB);
        }
        // A zero or negative chatTime can never be recalled.
        if (chatTime <= 0) {
            return false;
        }
        long nowTime = System.currentTimeMillis();
        // Recall is allowed up to and including 144000 ms after chatTime. A future chatTime gives
        // a negative difference and also returns true.
        return nowTime - chatTime <= 144000L;
    }

}
