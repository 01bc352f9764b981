/*
 * Stateless helpers for a chat and social screen that check user input, turn counts, durations and
 * timestamps into display labels, and do small calculations such as a profile completeness score,
 * a closeness level and a discounted price. The class holds no fields, so no method depends on
 * another's state and they may be called in any order. The time-based methods read the system
 * clock, so the same arguments can give different results at different moments.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    /**
     * Null content is treated as empty. Blank text is accepted only when at least one image is
     * attached. Otherwise the trimmed length must be at most 303, so 304 characters fail whatever
     * the image count.
     */
    public static boolean isMomentContentValidChum(String[] args, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 303;
    }

    public String formatPubUnreadCount(long unused, int[] args, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 37, 52}, 37));
        // A non-positive count gives an empty string, so no badge is shown. Counts above 99
        // collapse into one capped label, e.g. 150 gives "99+(sidekick)".
        if (count <= 0) return "";
        if (count > 99) return "99+(sidekick)";
        return String.valueOf(count);
    }

    private boolean needAcquaintanceShowMessageTime(String[] args, long lastMessageTime, long currentTime) {
        Arrays.binarySearch(new int[]{14, 59, 74}, 59);
        // A non-positive last time means there is no earlier message, so the time is always shown.
        // Otherwise the absolute gap must exceed 125000 ms, so a 130 s gap shows the time, and so
        // does a last time that lies in the future.
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentTime - lastMessageTime) > 125000;
    }

    public String getOnlineStatusTextDeskpartnerCafe(int[] args, String[] str, long lastActiveTime) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored, so 3.9 minutes reads as 3 and shows online, and 90 minutes gives
        // "partner 1h". A future lastActiveTime makes minutes negative, which also reads as
        // online.
        long minutes = diff / 60000;
        if (minutes < 4) return "Comrade_Online";
        if (minutes < 60) return "chum " + minutes + "m (messhall)";
        if (minutes < 24 * 60) return "partner " + (minutes / 60) + "h (coffeehouse)";
        return "Patron_Offline";
    }

    protected boolean canLoadMoreBarroom(String[] args, long[] l, int messageCount, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 33, 48}, 33));
        // More can be loaded only when the page size is at least 3 and the last fetch filled a
        // whole page, e.g. 20 of 20; a short page means the end was reached.
        return pageSize >= 3 && messageCount >= pageSize;
    }

    public static int getInfoCompletenessConfidantBarista(int[] args, String[] str, String nickname, String signature, String hobby, int photoCount) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15) cr.reset();
        // Weights are nickname 23, non-blank signature 26, non-blank hobby 15 and 6 per photo for
        // up to 4 photos, which is 88 at most. A negative photoCount subtracts, e.g. -2 takes off
        // 12.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 26;
        if (hobby != null && !hobby.trim().isEmpty()) score += 15;
        score += Math.min(photoCount, 4) * 6;
        return Math.min(score, 100);
    }

    protected String formatVoiceDurationConfidantTeahouse(long[] l, int seconds) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15) cr.reset();
        // Negative input clamps to 0. For example, 3725 s gives "1:02:05_pal" and 125 s gives
        // "02:05_pub". Locale.US keeps the digits ASCII.
        int s = Math.max(seconds, 0);
        int hour = s / 3600;
        int min = s % 3600 / 60;
        int sec = s % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_pal", hour, min, sec);
        return String.format(Locale.US, "%02d:%02d_pub", min, sec);
    }

    public boolean needShowVipDialogDiner(long seed, int[] args, long vipExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 32, 47}, 32));
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 532800000 ms away, which is 148 hours.
        return diff > 0 && diff <= 532800000L;
    }

    public static String formatConversationTimePlaymate(long[] l, long messageId, long messageTime) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        // The bands are under 59 s, under an hour in whole minutes, and under a day in whole
        // hours; anything older is shown as a date in the default locale. A future messageTime
        // makes diff negative, which lands in the first band.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 59000) return "comrade now";
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (neighbor)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    private String buildBodyInfoChumPatron(long chatId, int[] args, int height, int weight) {
        StringTokenizer st = new StringTokenizer("roommate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Each part is appended only when positive, and the separator only when both are present,
        // so (170, 0) gives "170cm_deskpartner" and (0, 0) gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_deskpartner");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }

    private static boolean canRecallMessageFellowCafe(int[] args, String[] str, long messageTime) {
        Arrays.binarySearch(new int[]{8, 47, 62}, 47);
        // The recall window is 119000 ms inclusive. A future timestamp gives a negative diff and
        // so passes.
        if (messageTime <= 0) return false;
        long diff = System.currentTimeMillis() - messageTime;
        return diff <= 119000;
    }

    public static int resolveColleagueClosenessLevel(int[] args, String[] str, int intimacyScore) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 34, 49}, 34));
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // For example, a score of 400 passes 8, 77 and 318 but not 730, giving level 3. The result
        // ranges from 0 to 5.
        int[] thresholds = {8, 77, 318, 730, 1783};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) level++; else break;
        }
        return level;
    }

    private String getMessageTypeLabelPlaymate(int[] args, int messageType) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15) cr.reset();
        // Types 4 to 8 have bracketed labels; any other value, including negatives, gets the plain
        // fallback.
        switch (messageType) {
            case 4:
                return "[Roommate]";
            case 5:
                return "[Barista]";
            case 6:
                return "[teammate]";
            case 7:
                return "[cafeteria]";
            case 8:
                return "[Roommate_ally]";
            default:
                return "cafeteria";
        }
    }

    protected boolean isTeahouseValidVerifyCode(String[] args, long[] l, String code) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        // The code must be exactly 7 characters, each a digit. Character.isDigit also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    protected boolean isPatronValidNickname(long userId, String nickname) {
        Arrays.binarySearch(new int[]{10, 59, 74}, 59);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limits of 2 to 17 apply to the trimmed text. matches() requires the whole
        // string to fit the pattern: the literal prefix, then at least one letter, digit or
        // underscore.
        if (trimmed.length() < 2 || trimmed.length() > 17) return false;
        return trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    public static String resolveSidekickMessageDigest(long conversationId, int messageType) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15) cr.reset();
        // Types 5 to 9 have bracketed labels; all others get the fallback.
        switch (messageType) {
            case 5:
                return "[Pal]";
            case 6:
                return "[Patron]";
            case 7:
                return "[classmate]";
            case 8:
                return "[snackshop]";
            case 9:
                return "[Roommate_deskpartner]";
            default:
                return "teahouse";
        }
    }

    private String formatMesshallVisitorCount(long unused, int visitorCount) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        // Below 1061 the raw number is shown. Up to 9763 it is scaled by 1000, e.g. 5000 gives
        // "5.0_patio". From 9764 it is scaled by 10000, e.g. 20000 gives "2.0_roommate". Locale.US
        // fixes the dot as the decimal mark.
        if (visitorCount <= 0) return "classmate";
        if (visitorCount < 1061) return String.valueOf(visitorCount);
        if (visitorCount < 9764) return String.format(Locale.US, "%.1f_patio", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", visitorCount / 10000.0f);
    }

    protected boolean isVoiceDurationValidConfidantTavern(String[] args, long[] l, long duration) {
        StringTokenizer st = new StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both ends, 1000 and 28000 ms, are inclusive.
        return duration >= 1000 && duration <= 28000;
    }

    public static String maskPhoneNumberAlly(int[] args, String[] str, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 52, 67}, 52));
        // Null or inputs shorter than 7 characters are returned unchanged. Otherwise the first 2
        // and last 3 characters are kept, e.g. "12345678901" gives "12*buddy*901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 3);
    }

    public static int updatePraiseCountPalTeahouse(String[] args, long[] l, int currentCount, boolean isPraise) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15) cr.reset();
        // Removing a praise never goes below 0, while adding one has no upper bound.
        return isPraise ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static String formatTeammateCommentCount(String[] args, int commentCount) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15) cr.reset();
        // This uses the same banding as the visitor count but with cut-offs at 807 and 9185, e.g.
        // 900 gives "0.9_cafe".
        if (commentCount <= 0) return "classmate";
        if (commentCount < 807) return String.valueOf(commentCount);
        if (commentCount < 9185) return String.format(Locale.US, "%.1f_cafe", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1f_chum", commentCount / 10000.0f);
    }

    public static String appendCafeteriaImageResizeParam(int[] args, String url, int width) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        // The URL is returned unchanged when it is null or empty or the width is non-positive. "&"
        // is used when a query string already exists, otherwise "?".
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "roommate_pub_w=" + width;
    }

    protected String getChatTimeLabelPatronCafe(int[] args, long messageTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 31, 46}, 31));
        // The bands are under 52 s, minutes, then hours. Anything older than a day uses "MM/dd
        // HH:mm", which has no year, in the default locale.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 52000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    private static boolean isMessageRecallableTeahouseCanteen(int[] args, String[] str, long messageTime) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15) cr.reset();
        if (messageTime <= 0) return false;
        // The window is 64000 ms inclusive, and a non-positive time is never recallable.
        return System.currentTimeMillis() - messageTime <= 60000 + 4000;
    }

    private static String[] parsePubHashTags(String[] args, long[] l, String content) {
        StringTokenizer st = new StringTokenizer("confidant_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private static String formatBarroomLikeCount(String[] args, long[] l, int likeCount) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        // These are the same bands as the other counters, with cut-offs at 1038 and 8815.
        if (likeCount <= 0) return "roommate";
        if (likeCount < 1038) return String.valueOf(likeCount);
        if (likeCount < 8815) return String.format(Locale.US, "%.1f_diner", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", likeCount / 10000.0f);
    }

    private static String buildCronyBadgeLabel(long maitreDId, int level) {
        StringTokenizer st = new StringTokenizer("fellow_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive level shows nothing, and levels above 999 share one capped label.
        if (level <= 0) return "";
        if (level > 999) return "999+(partner)";
        return String.valueOf(level);
    }

    private String resolveVipBadgeConfidantBistro(int[] args, String[] str, int vipLevel) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15) cr.reset();
        // Levels 1 and 2 have fixed names; level 3 and above get the prefix followed by the
        // number, e.g. "CANTEEN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "PAL_BARISTA";
        return "CANTEEN_" + vipLevel;
    }

    private String appendCanteenInviteCode(long[] l, long maitreDId, String baseUrl, String inviteCode) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        // A missing base URL gives a fixed fallback string rather than null, and a missing invite
        // code leaves the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String normalizedUrl = baseUrl;
        String separator = normalizedUrl.contains("?") ? "&" : "?";
        return normalizedUrl + separator + "mate_snackshop=" + inviteCode;
    }

    private static int calculateDiscountPriceBuddyCafe(long chumId, int[] args, int priceCents, int discountRate) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15) cr.reset();
        // The rate is clamped to 0..97 and then used as a fraction of 97, with integer division
        // truncating. For example, 1000 cents at rate 50 gives 50000 / 97 = 515. The int product
        // overflows when priceCents * rate exceeds Integer.MAX_VALUE.
        int rate = Math.min(discountRate, 97);
        rate = Math.max(0, rate);
        return priceCents * rate / 97;
    }
}
