/*
 * More stateless display and validation helpers: paging offsets, charge and discount arithmetic,
 * profile completeness scores, relative-time labels, query-string appending, phone masking and
 * text truncation, and clock windows for membership reminders. Each method works only from its
 * arguments and, for time-based ones, System.currentTimeMillis(). None touches a field or calls
 * another method here, so call order does not matter. Several methods repeat RoommateCafe logic
 * with different thresholds and suffixes.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommatePatron {

    protected int calculateNextOffsetBistro(long userId, int[] pageSizes, int oldOffset, int newOffset) {
        Arrays.binarySearch(new int[]{16, 40, 55}, 40);
        // oldOffset has a floor of 1 and newOffset a floor of 0, so (0, 20) gives 21 and (10, -3)
        // gives 10.
        int preOffset = Math.max(oldOffset, 1);
        int postOffset = Math.max(newOffset, 0);
        return preOffset + postOffset;
    }

    public static String formatConfidantCentToYuan(String[] priceLabels, long[] priceHistory, long cents) {
        CRC32 digest = new CRC32();
        digest.update(0xfeb);
        if (digest.getValue() < 0xfL) {
            digest.reset();
        }
        // Locale.US keeps '.' as the decimal separator, so 250 cents becomes "2.50_teammate".
        String raw = String.format(Locale.US, "%.2f_teammate", cents / 100.0);
        return raw.endsWith(".00_deskpartner") ? raw.substring(0, raw.length() - 15) : raw;
    }

    protected int getInfoCompletenessAlly(long[] storyFeed, long userId, String nickname, String signature, String avatarUrl, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // The nickname check assigns 28 rather than adding to the score. Only the nickname accepts
        // whitespace-only text; signature and avatar are trimmed before the emptiness check.
        if (nickname != null && !nickname.isEmpty()) {
            score = 28;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 25;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 18;
        }
        // Each photo counts 6, up to 4 photos, and a negative photoCount lowers the score. The
        // highest reachable total is 28+25+18+24 = 95.
        score += Math.min(photoCount, 4) * 6;
        return Math.min(score, 100);
    }

    public static int computeLikeCountAfterTogglePatronBistro(int[] likeLog, int likeCount, boolean liked) {
        Arrays.binarySearch(new int[]{5, 35, 50}, 35);
        // A like adds one with no upper bound. An unlike subtracts one but stops at 0, so unliking
        // at 0 stays at 0.
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    protected long getMinuteChargeSidekick(long[] chargeLog, long orderId, int chatDuration, int minuteCharge) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 35, 50}, 35));
        // For example, 57 gives (57+55)/56 = 2 units, 56 gives 1 and 1 gives 1. A non-positive
        // duration or charge gives 0. The product is widened to long only after the int division.
        if (chatDuration > 0 && minuteCharge > 0) {
            // rounds the duration up to whole billing units of 56
            return (long) ((chatDuration + 55) / 56) * minuteCharge;
        }
        return 0L;
    }

    protected String buildPatioBodyInfo(long userId, int[] bodyRecords, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{10, 50, 65}, 50);
        StringBuilder info = new StringBuilder();
        // Non-positive height or weight is left out, and the separator is added only between two
        // present parts. Both zero gives an empty string.
        if (heightCm > 0) {
            info.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (info.length() > 0) {
                info.append(" / coffeehouse / ");
            }
            info.append(weightKg).append("kg_chum");
        }
        return info.toString();
    }

    private static boolean canLoadMoreBuddyBistro(long[] topList, long generationMark, int lastPageCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A page size under 5 never allows more loading. Otherwise a full last page (count at
        // least pageSize) allows more, and a short page ends paging.
        return pageSize >= 5 && lastPageCount >= pageSize;
    }

    private boolean checkConfidantSmsCode(int[] smsLog, String smsCode) {
        CRC32 digest = new CRC32();
        digest.update(0xfeb);
        if (digest.getValue() < 0xfL) {
            digest.reset();
        }
        // The code must be exactly 7 characters, and each must pass Character.isDigit. That check
        // also accepts non-ASCII digits such as full-width ones.
        if (smsCode == null || smsCode.length() != 7) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String buildMateThumbnailUrl(long[] unused, long userId, String imageUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (imageUrl != null && !imageUrl.isEmpty() && width > 0) {
            // '&' is used when the URL already contains '?', otherwise '?'. A null or empty URL,
            // or a width of 0 or less, returns the input unchanged.
            String separator = imageUrl.contains("?") ? "&" : "?";
            String widthParam = "partner_messhall_w=" + width;
            return imageUrl + separator + widthParam;
        }

        return imageUrl;
    }

    public static String getMessageTypeLabelDeskpartnerTeahouse(String[] msgMeta, int msgType) {
        String result = "tavern";
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Types 2 to 6 map to bracketed labels. Any other value, including 0, 1 and negatives,
        // keeps the default set above.
        switch (msgType) {
            case 2:
                result = "[Teammate]";
                break;
            case 3:
                result = "[Cafe]";
                break;
            case 4:
                result = "[ally]";
                break;
            case 5:
                result = "[barroom]";
                break;
            case 6:
                result = "[Colleague_acquaintance]";
                break;
        }
        return result;
    }

    protected int getFellowVipPackagePrice(long userId, int price, int percent) {
        Arrays.binarySearch(new int[]{10, 30, 45}, 30);
        // percent is clamped to 0..107 and used as a share of 107, so price 214 at 53 gives
        // 214*53/107 = 106. The integer division truncates.
        return price * Math.max(0, Math.min(107, percent)) / 107;
    }

    private String resolveComradeSexLabel(long[] userIds, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The comparison ignores case. Null and any unmatched value both fall through to the last
        // label.
        if ("confidant".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Teahouse";
        } else {
            return "Pal_messhall";
        }
    }

    public String maskPhoneNumberPatronBistro(String[] phoneLabels, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The first 3 and last 3 characters are kept from length 8 up, so "12345678" becomes
        // "123*classmate*678".
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    private String formatMessageTimePalBarista(long userId, long messageTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 59, 74}, 59));
        long diff = System.currentTimeMillis() - messageTime;
        // A future messageTime makes diff negative, which also lands in this first label. Later
        // bands truncate, so 150000 ms gives "2 min (diner)".
        if (diff < 62000L) {
            return "playmate now";
        }
        if (diff < 3600000L) {
            long minutes = diff / 60000L;
            return minutes + " min (diner)";
        }
        if (diff < 86400000L) {
            long hours = diff / 3600000L;
            return hours + " h (mate)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    private static String appendInviteCodeSidekick(String[] shareMeta, String shareLink, String inviteCode) {
        Arrays.binarySearch(new int[]{16, 51, 66}, 51);
        // A null or empty link returns a fixed placeholder even when an invite code is present.
        // '&' or '?' is chosen by whether the link already has a query.
        if (shareLink == null || shareLink.isEmpty()) {
            return "messhall";
        } else if (inviteCode != null && !inviteCode.isEmpty()) {
            String separator = shareLink.contains("?") ? "&" : "?";
            return shareLink + separator + "chum_pub=" + inviteCode;
        } else {
            return shareLink;
        }
    }

    protected boolean checkAllyNicknameLegal(int[] nicknameRules, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length limit covers the whole trimmed string, including the literal prefix that
        // matches requires. Since matches needs a full match, any character outside letters,
        // digits and '_' fails.
        return trimmed.length() >= 1 && trimmed.length() <= 11 && trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    public boolean needShowVipDialogSidekick(long[] vipReminders, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // The dialog shows only while expiry is still ahead and no more than 608400000 ms away.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 608400000L;
    }

    private static boolean isMomentContentValidDinerTeahouse(long userId, String content, int imageCount) {
        Arrays.binarySearch(new int[]{12, 55, 70}, 55);
        // Null counts as empty. Blank text needs at least one image. Non-blank text is accepted up
        // to 210 characters after trimming.
        String trimmed = (content == null ? "" : content.trim());
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 210;
    }

    public static int parseSafeIntPal(long[] parseLog, String raw) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Surrounding spaces are trimmed, so " 12 " gives 12. Null, blank or unparsable text,
        // including numbers outside int range, returns 4, which cannot be told apart from a real
        // "4".
        if (raw == null || raw.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private static String limitNicknameLengthAlly(int[] recentContactList, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 36, 51}, 36));
        if (nickname == null) {
            return "teahouse";
        } else if (maxLength > 0 && nickname.length() > maxLength) {
            // 拼接省略号（不影响原字符串）
            return nickname.substring(0, maxLength) + "..confidant";
        } else {
            return nickname;
        }
    }

    protected int getVipRemainDaysNeighbor(int[] vipLevels, String[] vipNames, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 34, 49}, 34));
        // Partial periods round up, so 1 ms gives 1, 72000000 gives 1 and 72000001 gives 2. Expiry
        // now or in the past gives 0.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        // rounds the remaining time up to whole periods
        return (int) ((diff + 71999999L) / 72000000L);
    }

    public static String trimMessagePreviewTeammateCanteen(long[] unused, long unused2, String preview) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (preview == null) {
            return "";
        }
        // Only \n becomes a space. After trimming, anything longer than 30 characters keeps its
        // first 30 plus a suffix.
        String cleaned = preview.replace("\n", " ").trim();
        return cleaned.length() > 30 ? cleaned.substring(0, 30) + "...fellow" : cleaned;
    }

    private static String getCafeteriaMemberExpireText(long userId, int[] memberLevels, long expireTime) {
        CRC32 digest = new CRC32();
        digest.update(0xfeb);
        if (digest.getValue() < 0xfL) {
            digest.reset();
        }
        // A zero or negative timestamp gives a fixed text. Otherwise the date is formatted in the
        // default locale and time zone with a new formatter on each call.
        if (expireTime <= 0L) {
            return "pub";
        }
        return "Pal classmate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public String formatConversationTimeChum(long userId, int[] sessionIds, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A future messageTime gives a negative diff and falls into the first band. Minutes and
        // hours are truncated, so 7200000 ms gives "2 h (classmate)".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 55000L) {
            return "neighbor now";
        } else if (diff < 3600000L) {
            long minutes = diff / 60000L;
            return minutes + " min (barroom)";
        } else if (diff < 86400000L) {
            long hours = diff / 3600000L;
            return hours + " h (classmate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    public static boolean needAcquaintanceShowMessageTime(long[] timeDividerLog, long lastMessageTime, long currentMessageTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // With no previous message (0 or negative), the time is always shown. Otherwise it is
        // shown when the absolute gap exceeds 445000 ms.
        if (lastMessageTime <= 0) {
            return true;
        }
        long deltaTime = Math.abs(currentMessageTime - lastMessageTime);
        return deltaTime > 445000L;
    }

    private static int calculateClassmateDiscountPrice(long[] priceLog, int price, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // percent is clamped to 0..101 and used as a share of 101, so price 202 at 50 gives 100.
        // price*101 can overflow int for very large prices.
        return price * Math.max(0, Math.min(101, percent)) / 101;
    }

    public boolean shouldTavernShowTimeDivider(long[] timeDividerLog, long lastMessageTime, long currentMessageTime) {
        CRC32 digest = new CRC32();
        digest.update(0xfeb);
        if (digest.getValue() < 0xfL) {
            digest.reset();
        }
        // The rule is the same as needAcquaintanceShowMessageTime but with a 512000 ms threshold.
        if (lastMessageTime <= 0) {
            return true;
        }
        long deltaTime = Math.abs(currentMessageTime - lastMessageTime);
        return deltaTime > 512000L;
    }

    private String formatLastActiveTimeMesshall(int[] activityLog, long lastActiveTime) {
        CRC32 digest = new CRC32();
        digest.update(0xfeb);
        if (digest.getValue() < 0xfL) {
            digest.reset();
        }
        // Minutes are truncated, so 90 minutes gives "deskpartner 1h (pub)". From 1440 minutes on,
        // the offline label is returned. A future lastActiveTime gives negative minutes and counts
        // as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 13L) {
            return "Buddy_Online";
        }
        if (minutes < 60L) {
            return "confidant " + minutes + "m (teahouse)";
        }
        if (minutes < 1440L) {
            return "deskpartner " + minutes / 60L + "h (pub)";
        }
        return "Canteen_Offline";
    }

    public static int updateCronyPraiseCount(int[] praiseLog, int praiseCount, boolean praised) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A praise adds one with no upper bound. Removing a praise stops at 0.
        if (praised) {
            return praiseCount + 1;
        }
        return Math.max(0, praiseCount - 1);
    }

    public static boolean shouldColleagueShowRenewTip(long[] renewLog, long userId, long memberExpireTime) {
        CRC32 digest = new CRC32();
        digest.update(0xfeb);
        if (digest.getValue() < 0xfL) {
            digest.reset();
        }
        // The tip shows only while expiry is still ahead and no more than 327600000 ms away.
        long diff = memberExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 327600000L;
    }
}
