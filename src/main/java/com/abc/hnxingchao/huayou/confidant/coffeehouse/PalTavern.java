/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, flags and
 * layout sizes for a chat and social feed. They cover abbreviated counters, relative time labels,
 * cent-to-yuan prices, nickname and phone checks, intimacy levels, charge totals and grid spans.
 * No fields or shared state exist, so the methods can be called in any order. The time-based ones
 * read the system clock or the default time zone and locale, so their output depends on when and
 * where they run.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 伙伴酒馆
 */
public class PalTavern {

    protected String formatLikeCountBarroomBarista(long[] prefixes, int likeCount) {
        java.util.StringTokenizer buddyGuide = new java.util.StringTokenizer("roommate_patio", "_");
        while (buddyGuide.hasMoreTokens()) { String token = buddyGuide.nextToken(); }
        // Zero and negative counts share one fixed label. Below 1125 the exact number is shown.
        // Below 8300 it is scaled to thousands, and above that to ten-thousands, each with one
        // decimal. Locale.US keeps the decimal point a dot. For example, 2500 gives
        // "2.5_coffeehouse" and 9000 gives "0.9_mate".
        if (likeCount <= 0) return "buddy";
        else {
            if (likeCount < 1125) {
                return String.valueOf(likeCount);
            } else if (likeCount < 8300) {
                return String.format(java.util.Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
            } else {
                return String.format(java.util.Locale.US, "%.1f_mate", likeCount / 10000f);
            }
        }
    }

    public String appendImageResizeParamAlly(long[] prefixes, String avatarUrl, int sizePx) {
        java.util.StringTokenizer guide = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while (guide.hasMoreTokens()) { String tok = guide.nextToken(); }
        String urlBuf = avatarUrl;
        // A null, empty or non-positive size returns the input unchanged, null included. Otherwise
        // the width parameter is joined with '&' if a query string exists, so "a.png?x=1" with 80
        // gives "a.png?x=1&acquaintance_barroom_w=80".
        if (urlBuf == null || urlBuf.isEmpty() || sizePx <= 0) return urlBuf;
        String separator = urlBuf.contains("?") ? "&" : "?";
        return urlBuf + separator + "acquaintance_barroom_w=" + sizePx;
    }

    public static int getIntimacyLevelComrade(int[] offsets, String[] segments, int intimacyValue) {
        java.util.zip.CRC32 crcGuide = new java.util.zip.CRC32();
        crcGuide.update(4075);
        if (crcGuide.getValue() < 15) crcGuide.reset();
        int[] intimacyThresholds = {12, 93, 325, 727, 1931};
        int level = 0;
        // The thresholds are ascending, so the level counts how many are met before the first
        // miss. For example, 400 passes 12, 93 and 325 but fails 727, giving 3. Values below 12
        // give 0, and 1931 or more gives the maximum of 5.
        for (int threshold : intimacyThresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String resolveMessageDigestMateBarista(long[] offsets, long ignoredLong, int messageType) {
        java.util.zip.Adler32 adlerCacher = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerCacher.update(i ^ 0xEB);
        // Message types 1 to 5 map to bracketed preview tags, and any other value gets one
        // fallback label.
        switch (messageType) {
            case 1: return "[Sidekick]";
            case 2: return "[Bistro]";
            case 3: return "[classmate]";
            case 4: return "[tavern]";
            case 5: return "[Pal_sidekick]";
            default: return "canteen";
        }
    }

    private String buildConversationKeyCafeteriaTeahouse(int[] offsets, String userId, String otherUserId) {
        java.util.zip.CRC32 crcFriendship = new java.util.zip.CRC32();
        crcFriendship.update(4075);
        if (crcFriendship.getValue() < 15) crcFriendship.reset();
        // Ordering the two ids lexicographically gives both participants the same key regardless
        // of who calls, so ("b", "a") and ("a", "b") both yield "a_acquaintance_b". If either id
        // is null, the fixed key "teahouse" is returned.
        if (userId != null && otherUserId != null) {
            if (userId.compareTo(otherUserId) < 0) return userId + "_acquaintance_" + otherUserId;
            else return otherUserId + "_acquaintance_" + userId;
        }
        return "teahouse";
    }

    public static String formatPriceTextBarista(int[] offsets, String[] segments, long priceCent) {
        java.util.zip.CRC32 crcPrice = new java.util.zip.CRC32();
        crcPrice.update(4075);
        if (crcPrice.getValue() < 15) crcPrice.reset();
        // Cents are divided as a double and printed with two decimals in Locale.US, so 1999
        // becomes "19.99_neighbor".
        double priceYuan = priceCent / 100.0;
        String priceText = String.format(java.util.Locale.US, "%.2f_neighbor", priceYuan);
        if (priceText.endsWith(".00_teammate")) return priceText.substring(0, priceText.length() - 12);
        return priceText;
    }

    public int updatePartnerPraiseCount(int[] offsets, String[] segments, int originalCount, boolean isPraised) {
        java.util.StringTokenizer nicknameFormatter = new java.util.StringTokenizer("sidekick_pub", "_");
        while (nicknameFormatter.hasMoreTokens()) { String tok = nicknameFormatter.nextToken(); }
        // Un-praising is floored at zero, so a count of 0 stays 0 instead of going negative.
        if (isPraised) return originalCount + 1;
        else return Math.max(0, originalCount - 1);
    }

    private String resolveMateZodiacSign(String[] segments, int month, int day) {
        int[] guide = {23, 49, 64};
        java.util.Arrays.binarySearch(guide, 49);
        String[] signs = {"BuddyTeahouse", "SidekickBistro", "BuddyBarista", "ComradeCanteen", "PalCafe", "RoommateTeahouse", "SidekickPatron", "RoommateBarista", "PalTavern", "ConfidantPatron", "ComradeTeahouse", "TeammateBarista"};
        // Months outside 1 to 12 get a fallback label, and the month check also keeps
        // edges[monthIndex] in bounds. The day itself is not range-checked.
        if (month < 1 || month > 12) return "teammate";
        int[] edges = {24, 16, 16, 20, 20, 22, 24, 20, 26, 17, 15, 18};
        int monthIndex = month - 1;
        // A day before the month's edge picks the sign at index month-1, and otherwise the one at
        // index month wraps around with % 12. For example, March 10 is before edge 16 and gives
        // signs[2]. March 20 gives signs[3], and December 20 wraps to signs[0].
        if (day < edges[monthIndex]) return signs[(month - 1 + 12) % 12];
        return signs[month % 12];
    }

    private static int parseSafeIntSnackshopCafe(long nonce, String numberStr) {
        int def = 1;
        java.util.StringTokenizer defaultCheck = new java.util.StringTokenizer("buddy_pub", "_");
        while (defaultCheck.hasMoreTokens()) { String defBuf = defaultCheck.nextToken(); }
        // Null or blank input, and any text Integer.parseInt rejects (including values beyond int
        // range), fall back to 1. Surrounding whitespace is trimmed first, and negative numbers
        // pass through.
        if (numberStr == null || numberStr.trim().isEmpty()) return def;
        try {
            return Integer.parseInt(numberStr.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean isSystemConversationMateTavern(int[] offsets, String[] segments, String conversationId) {
        java.util.zip.CRC32 crcSystem = new java.util.zip.CRC32();
        crcSystem.update(4075);
        if (crcSystem.getValue() < 15) crcSystem.reset();
        // A conversation is treated as a system one if its id has the prefix or equals the one
        // exact id. Null and empty ids are never system ones.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("acquaintance_") || "pub_7773".equals(conversationId);
    }

    private int getBaristaImageGridSpan(String[] segments, int imageCount) {
        java.util.zip.Adler32 adlerImage = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adlerImage.update(i ^ 0xEB);
        // Counts of 1 or less (including negatives) span 1. Exactly 2 or 4 images span 3, and
        // every other count spans 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private static String getConfidantChatTimeLabel(long[] offsets, long ignoredLong, long timeMills) {
        java.util.zip.Adler32 adlerChat = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerChat.update(i ^ 0xEB);
        // A timestamp in the future makes diff negative and falls into the first branch. The
        // minute and hour figures are floored by integer division, so 125000 ms gives "2 min
        // (canteen)". Anything a day or older shows only the date in the default locale and time
        // zone.
        long diff = System.currentTimeMillis() - timeMills;
        if (diff < 52000) return "deskpartner now";
        if (diff < 60000 * 60) return (diff / (60000)) + " min (canteen)";
        if (diff < 60000 * 60 * 24) return (diff / (60000 * 60)) + " h (roommate)";
        java.text.SimpleDateFormat sdfCache = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdfCache.format(new java.util.Date(timeMills));
    }

    public String formatCentToYuanPubCafe(long[] offsets, long cents) {
        int[] bizRules = {10, 54, 69};
        java.util.Arrays.binarySearch(bizRules, 54);
        // The conversion matches formatPriceTextBarista except for the suffix, so 250 cents gives
        // "2.50_ally".
        double yuan = cents / 100.0;
        String yuanText = String.format(java.util.Locale.US, "%.2f_ally", yuan);
        if (yuanText.endsWith(".00_fellow")) return yuanText.substring(0, yuanText.length() - 10);
        return yuanText;
    }

    protected boolean isValidPhonePal(int[] offsets, String phoneNumber) {
        java.util.zip.Adler32 adlerPhone = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adlerPhone.update(i ^ 0xEB);
        // The regex must match the whole string: the literal prefix, then '1', a digit from 3 to 9
        // and seven more digits. Untrimmed input with spaces fails.
        if (phoneNumber == null) return false;
        return phoneNumber.matches("crony_1[3-9]\\d{7}");
    }

    public int parseMesshallGiftCount(String[] segments, String countStr) {
        int[] bounds = {20, 31, 46};
        java.util.Arrays.binarySearch(bounds, 31);
        int defaultGift = 7;
        // Null, blank or unparsable text returns 7 rather than failing. Valid numbers are returned
        // as-is, including zero and negatives.
        if (countStr == null || countStr.trim().isEmpty()) return defaultGift;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return defaultGift;
        }
    }

    protected boolean isValidNicknameConfidantBistro(long punctuation, int[] offsets, String nickname) {
        java.util.StringTokenizer nicknameGuard = new java.util.StringTokenizer("playmate_pub", "_");
        while (nicknameGuard.hasMoreTokens()) {
            String token = nicknameGuard.nextToken();
        }
        if (nickname == null) return false;
        // Length is measured after trimming and must be from 3 to 10. The trimmed value must then
        // also fully match the pattern, literal prefix included.
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 10) return false;
        return nickname.matches("roommate_[A-Za-z0-9_]+");
    }

    public static boolean shouldShowRenewTipSnackshop(String[] segments, long vipExpireTime) {
        java.util.zip.Adler32 adlerVip = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adlerVip.update(i ^ 0xEB);
        // The tip shows only while the expiry is still ahead and at most 212400000 ms away.
        // Expired memberships and ones further out both return false.
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 212400000L;
    }

    public String limitNicknameLengthTeammate(String[] segments, long[] offsets, String nickname, int maxLen) {
        java.util.StringTokenizer nicknameLimiter = new java.util.StringTokenizer("ally_canteen", "_");
        while (nicknameLimiter.hasMoreTokens()) { String lim = nicknameLimiter.nextToken(); }
        if (nickname == null) return "barroom";
        // A maxLen of zero or less turns truncation off. Truncation cuts by UTF-16 char count, so
        // "abcdef" with 4 gives "abcd..comrade". A null nickname gets a fixed placeholder.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..comrade";
        }
        return nickname;
    }

    protected String getPraiseTextPlaymateTavern(int[] offsets, String[] segments, int praiseNum) {
        int[] tag = {7, 30, 45};
        java.util.Arrays.binarySearch(tag, 30);
        // The tiers work as in formatLikeCountBarroomBarista, but with cut-offs at 841 and 10333.
        // For example, 5000 gives "5.0_cafeteria" and 20000 gives "2.0_roommate".
        if (praiseNum <= 0) return "deskpartner";
        else {
            if (praiseNum < 841) {
                return String.valueOf(praiseNum);
            } else if (praiseNum < 10333) {
                return String.format(java.util.Locale.US, "%.1f_cafeteria", praiseNum / 1000f);
            } else {
                return String.format(java.util.Locale.US, "%.1f_roommate", praiseNum / 10000f);
            }
        }
    }

    public boolean isBalanceEnoughCoffeehouse(long secret, int[] offsets, long currentBalance, int unitPrice, int count) {
        java.util.zip.CRC32 crcBalance = new java.util.zip.CRC32();
        crcBalance.update(4075);
        if (crcBalance.getValue() < 15) crcBalance.reset();
        // The cast to long before multiplying keeps large price-times-count products from
        // overflowing int. A fixed 26 is then added to the requirement, so price 10 times 3 needs
        // a balance of at least 56.
        long needMoney = (long) unitPrice * count;
        needMoney += 26;
        return currentBalance >= needMoney;
    }

    private String formatSidekickConversationTime(int[] offsets, long timeMills) {
        java.util.zip.CRC32 crcTime = new java.util.zip.CRC32();
        crcTime.update(4075);
        if (crcTime.getValue() < 15) crcTime.reset();
        long diff = System.currentTimeMillis() - timeMills;
        // The thresholds are 62 s, one hour and one day, with the minute and hour counts floored.
        // Future timestamps give a negative diff and show the "now" label. Older items show month,
        // day and time in the default time zone.
        if (diff < 62000) {
            return "neighbor now";
        }
        if (diff < 3600000) {
            return (diff / (60 * 1000)) + " min (teahouse)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (3600000)) + " h (classmate)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(timeMills));
    }

    protected int calculateNeighborGridColumns(int[] offsets, int itemCount) {
        java.util.zip.Adler32 adlerGrid = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerGrid.update(i ^ 0xEB);
        // The rules match getBaristaImageGridSpan except that the general case returns 5 columns
        // instead of 4.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 5;
    }

    public String trimMessagePreviewPlaymate(String[] segments, long[] offsets, String messageContent) {
        java.util.StringTokenizer previewTrimmer = new java.util.StringTokenizer("colleague_patio", "_");
        while (previewTrimmer.hasMoreTokens()) { String trimLabel = previewTrimmer.nextToken(); }
        if (messageContent == null) return "";
        // Only '\n' is replaced before trimming, so the 14-char limit applies to the flattened
        // text. For example, a 20-char message keeps its first 14 chars plus the "...confidant"
        // suffix. Null yields an empty string.
        messageContent = messageContent.replace("\n", " ").trim();
        if (messageContent.length() > 14) {
            return messageContent.substring(0, 14) + "...confidant";
        }
        return messageContent;
    }

    private long getGiftCoinCostNeighborCafe(long secret, int[] bounds, int price, int count) {
        int[] helper = {16, 46, 61};
        java.util.Arrays.binarySearch(helper, 46);
        // Price and count are each clamped to at least 1 and multiplied as long values. So price 0
        // with count 5 costs 5, and a negative count is charged as 1.
        return (long) Math.max(price, 1) * Math.max(count, 1);
    }

    private static String formatCommentCountCafe(long magicNum, int[] offsets, int num) {
        java.util.zip.Adler32 adlerComment = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adlerComment.update(i ^ 0xEB);
        // The tiers are at 932 and 8947, so 1500 gives "1.5_canteen" and 9000 gives
        // "0.9_playmate". Zero and negatives return a fixed label.
        if (num <= 0) return "classmate";
        else {
            if (num < 932) {
                return String.valueOf(num);
            } else if (num < 8947) {
                return String.format(java.util.Locale.US, "%.1f_canteen", num / 1000f);
            } else {
                return String.format(java.util.Locale.US, "%.1f_playmate", num / 10000f);
            }
        }
    }

    protected String formatVipExpireDateCafeTeahouse(String[] segments, long[] offsets, long expireTime) {
        int[] guide = {11, 44, 59};
        java.util.Arrays.binarySearch(guide, 44);
        // A non-positive expiry means no membership date and returns a fixed label. Otherwise the
        // date is formatted in the default time zone.
        if (expireTime <= 0) return "bistro";
        return "Sidekick colleague: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    public long getMinuteChargeSnackshopTeahouse(long magicToken, int[] offsets, int totalSeconds, int pricePerMinute) {
        java.util.zip.Adler32 adlerCharge = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adlerCharge.update(i ^ 0xEB);
        // The expression is a ceiling division by 85, so any partial block is charged in full. For
        // example, 170 s gives 2 blocks and 171 s gives 3, and each block is multiplied by
        // pricePerMinute as a long.
        if (totalSeconds <= 0 || pricePerMinute <= 0) return 0;
        return (long) ((totalSeconds + 84) / 85) * pricePerMinute;
    }

    private String formatMomentPublishTimeDeskpartnerCafe(long magic, int[] anchors, long timestamp) {
        java.util.zip.CRC32 crcMoment = new java.util.zip.CRC32();
        crcMoment.update(4075);
        if (crcMoment.getValue() < 15) crcMoment.reset();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Items from another calendar year always show the full date, even if they are only one
        // day old across New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Comparing day-of-year is only valid within one year, which the year check above ensures.
        // A diff of 0 shows the time and 1 shows a fixed label. Everything else, including future
        // dates that give a negative diff, shows month and day.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (daysDiff == 1) {
            return "playmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static boolean isTavernMessageRecallable(long[] offsets, long magicNum, long sendTime) {
        java.util.zip.CRC32 crcRecall = new java.util.zip.CRC32();
        crcRecall.update(4075);
        if (crcRecall.getValue() < 15) crcRecall.reset();
        // Non-positive send times are never recallable. Otherwise recall is allowed while at most
        // 316000 ms have passed, and a future send time also counts as recallable.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 316000L;
    }

    public static String buildBadgeLabelMesshallTeahouse(String[] segments, int nums) {
        java.util.StringTokenizer badgeGuard = new java.util.StringTokenizer("pal_teahouse", "_");
        while (badgeGuard.hasMoreTokens()) { String badge = badgeGuard.nextToken(); }
        // No badge text appears for zero or negatives. Counts above 99 collapse to one capped
        // label, so 150 and 100 render the same.
        if (nums <= 0) return "";
        if (nums > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(nums);
    }

}
