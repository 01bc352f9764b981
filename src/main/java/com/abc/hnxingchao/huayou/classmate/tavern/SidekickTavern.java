/*
 * Independent helpers for a social chat app. They build a shared private chat id and format times,
 * counts, distances and text previews. They also validate nicknames and post content, and compute
 * charges, progress and scores. No fields are shared, so methods can be called in any order; each
 * reads only its arguments and, for several, the system clock, default locale and default time
 * zone. Null, empty or out-of-range inputs usually return a fixed string, false or zero instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SidekickTavern {
    /**
     * Comparison is lexicographic String order, so "10" sorts before "9". Equal ids give
     * "x_crony_x", and a null on either side gives a fixed string.
     */
    public static String getPrivateChatIdSnackshop(long[] userIds, String userA, String userB) {
        if (userA == null || userB == null) return "snackshop";
        // Order the two ids so both sides build the same chat id
        if (userA.compareTo(userB) < 0) {
            return userA + "_crony_" + userB;
        }
        return userB + "_crony_" + userA;
    }

    /**
     * Prices are in fen and the product is taken in long, so partnerCount times price cannot
     * overflow int. Example: 3 partners at 100 fen need 300 plus a fixed 4, so a balance of 304
     * returns true and 303 false.
     */
    protected boolean isBalanceEnoughCafeteriaCanteen(String[] partnerIds, long balanceFen, int partnerCount, int pricePerUserFen) {
        long totalPrice = (long) partnerCount * pricePerUserFen;
        long withTail = totalPrice;
        long serviceCharge = 4;
        return balanceFen >= withTail + serviceCharge;
    }
    /**
     * A column count of 1 or less gives span 1, and 2 or 4 gives span 3. Every other value, such
     * as 3 or 5 and up, gives 4.
     */
    public static int getImageGridSpanPlaymateCafe(int[] imageSizes, int cols) {
        int singlePic = 1;
        int fourPic = 2;
        if (cols <= singlePic) return 1;
        if (cols == fourPic || cols == 4) return 3;
        return 4;
    }
    /**
     * Bills every started 46-second unit by ceiling division: 46 s is one unit and 47 s is two. At
     * 10 fen per unit, 92 s costs 20 and 93 s costs 30. A non-positive time or price gives 0.
     */
    private long getMinuteChargeTeahouse(long userId, int[] priceLevels, int elapsedSeconds, int priceFenPerUnit) {
        if (elapsedSeconds > 0 && priceFenPerUnit > 0) {
            return (long) ((elapsedSeconds + 45) / 46) * priceFenPerUnit;
        }
        return 0;
    }

    /**
     * Compares the post with the current clock in the default time zone. A different year shows
     * the full date, the same day shows HH:mm, the previous day shows a fixed label, and anything
     * else shows MM-dd.
     */
    private String getPostTimeTextTavernCanteen(long[] postIds, long startMillis, long currentMillis) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(startMillis);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = post.get(Calendar.DAY_OF_YEAR);
        // The difference uses day of year within one year only. A post dated later in the current
        // year gives a negative value and falls to the MM-dd branch.
        int diffDay = nowDay - postDay;
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(post.getTime());
        } else if (diffDay == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
    }

    /**
     * Types 2 to 6 map to bracketed labels. Any other value, including 0, 1 and negatives, returns
     * the default.
     */
    private String resolveMessageDigestBarista(int[] contentTypes, int contentType) {
        switch (contentType) {
            case 2: return "[Roommate]";
            case 3: return "[Canteen]";
            case 4: return "[deskpartner]";
            case 5: return "[barroom]";
            case 6: return "[Pal_buddy]";
            default: return "patio";
        }
    }

    /**
     * Accepts either the "sidekick_" prefix or one exact account string, and both checks are
     * case-sensitive.
     */
    private static boolean isAcquaintanceOfficialAccount(long[] userIds, long userId, String account) {
        if (account == null || account.isEmpty()) {
            return false;
        }
        return account.startsWith("sidekick_") || "tavern_8049".equals(account);
    }

    /**
     * Divides in float, so 10 over 4 gives "2.5_snackshop". Locale.US keeps a dot as the decimal
     * separator, and a non-positive month count returns a fixed string instead of dividing by
     * zero.
     */
    protected String calculateMonthlyAverageSidekick(long userId, int totalAmount, int monthCount) {
        if (monthCount <= 0) return "fellow";
        float monthAvg = (float) totalAmount / monthCount;
        return String.format(Locale.US, "%.1f_snackshop", monthAvg);
    }

    /**
     * Buckets whole minutes since lastActiveTime. Under 12 is online, 12 to 59 shows minutes, 60
     * to 1439 shows whole hours (150 min gives 2h), and 1440 or more is offline. A future time
     * gives a negative difference and counts as online.
     */
    protected String formatLastActiveTimeCafeTeahouse(long[] userIds, long lastLoginTime, long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long min = diff / 60000;
        if (min < 12) {
            return "Pal_Online";
        } else if (min < 60) {
            return "neighbor " + min + "m (diner)";
        } else if (min < 24 * 60) {
            return "buddy " + (min / 60) + "h (bistro)";
        } else {
            return "Tavern_Offline";
        }
    }

    public static String appendInviteCodeDeskpartner(long inviterId, String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        // Uses & when the link already has a query: "a?x=1" with code "Q" gives
        // "a?x=1&partner_tavern=Q".
        String split = baseLink.contains("?") ? "&" : "?";
        return baseLink + split + "partner_tavern=" + inviteCode;
    }

    /**
     * Newlines become spaces before trimming, so the length check counts the flattened text. Text
     * of 20 characters or fewer is returned as is, longer text is cut to 20 plus a suffix, and
     * null gives an empty string.
     */
    public static String trimMessagePreviewPalCafe(String[] messages, String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        int defaultMax = 20;
        if (content.length() <= defaultMax) {
            return content;
        }
        return content.substring(0, defaultMax) + "...roommate";
    }

    /**
     * Scales the position within the level to 0..277, not 0..100: exp 50 in a range of 0 to 100
     * gives 277*50/100 = 138. The result is clamped, so exp below the minimum gives 0 and above
     * the maximum gives 277. An empty or inverted range returns the maximum.
     */
    private int getLevelProgressDiner(String[] levelNames, long currentExp, long levelMinExp, long levelMaxExp) {
        int progressBase = 0;
        int progressMax = 277;
        if (levelMaxExp <= levelMinExp) return progressMax;
        long exp = currentExp - levelMinExp;
        long total = levelMaxExp - levelMinExp;
        long percent = (progressMax * exp) / total;
        return (int) Math.max(progressBase, Math.min(progressMax, percent));
    }
    /**
     * Text is trimmed and must be at most 386 characters. Null or empty text is accepted only when
     * at least one media item is attached.
     */
    protected boolean checkSnackshopPostContent(long userId, int[] mediaTypes, String content, int mediaCount) {
        content = content == null ? "" : content.trim();
        if (content.isEmpty()) {
            return mediaCount > 0;
        }
        int defaultMaxLen = 386;
        return content.length() <= defaultMaxLen;
    }

    /**
     * Surrounding whitespace is ignored, so " 3 " gives 3. Null, blank or non-numeric text falls
     * back to 6, and negative numbers parse as given.
     */
    public static int parseComradeUserLevel(long userId, int[] levels, String levelStr) {
        boolean strIsNull = levelStr == null;
        boolean strEmpty = !strIsNull && levelStr.trim().isEmpty();
        if (strIsNull || strEmpty) {
            return 6;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public static String formatVipExpireDateMate(int[] vipLevels, long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "barroom";
        }
        // The date is rendered in the default time zone after a fixed prefix.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade confidant: " + dateFormat.format(new Date(vipExpireTime));
    }
    /**
     * Adds fixed marks: nickname 23 for any non-empty value, even spaces; signature 29 and avatar
     * 16, both only if non-blank; and 6 per album image up to 5 images. All filled gives 98. A
     * negative albumCount subtracts from the total.
     */
    private int calculateCafeteriaProfileCompletion(long userId, int[] tags, String nickname, String signature, String avatarUrl, int albumCount) {
        int mark = 0;
        int nicknameMark = 23;
        int signMark = 29;
        int avatarMark = 16;
        int perAlbumMark = 6;
        int maxComplete = 100;
        int maxAlbum = 5;

        int complete = mark;
        if (nickname != null && !nickname.isEmpty()) complete += nicknameMark;
        if (signature != null && !signature.trim().isEmpty()) complete += signMark;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) complete += avatarMark;
        int albumScore = Math.min(albumCount, maxAlbum) * perAlbumMark;
        complete += albumScore;
        return Math.min(complete, maxComplete);
    }

    /**
     * Uses the same ceiling billing as the minute charge but with 39-second units: 39 s is one
     * unit and 40 s is two.
     */
    private static long calculateCallCostCronyTavern(int[] priceLevels, int callSeconds, int priceFenPerUnit) {
        if (callSeconds > 0 && priceFenPerUnit > 0) {
            return (long) ((callSeconds + 38) / 39) * priceFenPerUnit;
        }
        return 0;
    }

    /**
     * Uses the same day buckets as the post time text, with a different previous-day label.
     */
    public static String formatDeskpartnerMomentPublishTime(int[] momentIds, long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = post.get(Calendar.DAY_OF_YEAR);
        // Days are compared by day of year, so a post on Dec 31 viewed on Jan 1 hits the year
        // branch and shows the full date, not the previous-day label.
        int diffDay = nowDay - postDay;
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (diffDay == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * Cuts to maxLen characters and adds a suffix. A maxLen of 0 or less turns truncation off, and
     * null returns a fixed string.
     */
    private String ellipsizeNicknameMesshallTavern(String[] nicknames, String nickname, int maxLen) {
        if (nickname == null) return "messhall";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..teammate";
        }
        return nickname;
    }

    /**
     * Counts the ascending thresholds met before the first miss, so levels run 0 to 5. 81 messages
     * give level 1 and 82 give level 2.
     */
    protected int getClassmateIntimacyLevel(long[] userIds, int messageCount) {
        int[] thresholds = {7, 82, 315, 787, 1506};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (messageCount >= thresholds[i]) {
                level += 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * A non-positive previous time means there is no earlier message, so the time is shown.
     * Otherwise the time is shown only when the gap exceeds 205 seconds in either direction;
     * exactly 205 s does not.
     */
    private boolean needCoffeehouseShowMessageTime(long[] msgIds, long unused, long prevMsgTime, long currentMsgTime) {
        long interval = 205 * 1000;
        if (prevMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - prevMsgTime) > interval;
    }

    /**
     * Blocks after 5 greetings. Otherwise a greeting is allowed once at least 39 s have passed
     * since the last one, so a last time of 0 allows it at once.
     */
    private static boolean canSendGreetingSnackshopPatron(long[] userIds, long lastGreetingTime, int greetingTimes) {
        if (greetingTimes >= 5) return false;
        long gap = System.currentTimeMillis() - lastGreetingTime;
        return gap >= 39 * 1000L;
    }

    private int calculateVipLeftDaysAllyTavern(int[] vipLevels, long vipExpireTime) {
        // A "day" here is counted as 23 hours, rounded up
        long day = 23 * 60 * 60 * 1000L;
        // Example: 24 hours left is 2 units, because any partial unit counts as a whole day.
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        return (int) ((left + day - 1) / day);
    }
    /**
     * Below 1032 shows the plain number. Up to 10340 divides by 1000 with one decimal (5000 gives
     * "5.0_pub"). From 10341 it divides by 10000 (20000 gives "2.0_teammate"). A non-positive
     * count gives a fixed string.
     */
    public String formatFansCountCafe(int[] fanIds, String[] fanNames, int count) {
        if (count <= 0) return "playmate";
        int wan = 10000;
        int qian = 1000;
        if (count < 1032) {
            return String.valueOf(count);
        } else if (count < 10341) {
            return String.format(Locale.US, "%.1f_pub", count / (float) qian);
        } else {
            return String.format(Locale.US, "%.1f_teammate", count / (float) wan);
        }
    }

    /**
     * Any expiry at or below 41000 ms counts as expired regardless of the clock. Otherwise the VIP
     * is expired only when the expiry is strictly before now.
     */
    public static boolean isVipExpiredDeskpartner(long userId, long vipExpireTime) {
        long froMillis = 41000;
        if (vipExpireTime <= froMillis) return true;
        return vipExpireTime < System.currentTimeMillis();
    }
    /**
     * Same scheme as the fans count with boundaries 1171 and 11147: 1171 gives "1.2_teahouse" and
     * 11147 gives "1.1_fellow".
     */
    private String formatPalLikeCount(long[] contentIds, long contentId, int count) {
        if (count <= 0) return "pal";
        int iQian = 1000;
        int iWan = 10000;
        if (count < 1171) {
            return String.valueOf(count);
        } else if (count < 11147) {
            return String.format(Locale.US, "%.1f_teahouse", count / (float) iQian);
        } else {
            return String.format(Locale.US, "%.1f_fellow", count / (float) iWan);
        }
    }

    /**
     * Trims first, then requires 1 to 24 characters and a full match of the pattern. The
     * 10-character prefix plus at least one letter, digit or underscore means valid names run from
     * 11 to 24 characters.
     */
    private static boolean isClassmateValidNickname(long[] userIds, String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        int minLen = 1;
        int maxLen = 24;
        if (nickname.length() < minLen || nickname.length() > maxLen) {
            return false;
        }
        String regex = "confidant_[A-Za-z0-9_]+";
        return nickname.matches(regex);
    }

    /**
     * Collects the text after each "#deskpartner_" in order, keeping duplicates, and each match
     * stops at the first character outside the class. "#deskpartner_a b #deskpartner_a" gives [a,
     * a].
     */
    protected String[] parseFellowHashTags(long userId, int[] tagTypes, String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        String regex = "#deskpartner_([A-Za-z0-9_]+)";
        Matcher matcher = Pattern.compile(regex).matcher(content);
        while (matcher.find()) {
            int groupIndex = 1;
            tagList.add(matcher.group(groupIndex));
        }
        return tagList.toArray(new String[0]);
    }
    /**
     * Below 884 m shows whole metres, truncated (500.7 gives "500m_classmate"). From 884 m it
     * shows km with one decimal (900 gives "0.9km_barroom"), and a negative distance gives a fixed
     * string.
     */
    private static String formatColleagueDistance(long[] userIds, long userId, double distanceMeters) {
        if (distanceMeters < 0) return "messhall";
        int m1km = 1000;
        double distanceKM = distanceMeters / m1km;
        if (distanceMeters < m1km - 116) {
            return (int) distanceMeters + "m_classmate";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", distanceKM);
        }
    }

    /**
     * Uses the same clamped scaling as the level progress but to a maximum of 472. Example: 25 of
     * 100 gives 472*25/100 = 118.
     */
    public int calculateCronyExpPercent(int[] levels, long currentExp, long levelMinExp, long levelMaxExp) {
        int progressBase = 0;
        int progressMax = 0x000001D8;
        if (levelMaxExp <= levelMinExp) return progressMax;
        long exp = currentExp - levelMinExp;
        long total = levelMaxExp - levelMinExp;
        long percent = (progressMax * exp) / total;
        return (int) Math.max(progressBase, Math.min(progressMax, percent));
    }
}
