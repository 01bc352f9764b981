/*
 * Stateless helpers that turn raw profile, chat and feed values into display text or yes/no
 * decisions. Counts are scaled into one-decimal labels, elapsed times are bucketed into minutes or
 * hours, and dates are formatted with the default locale and time zone. Other helpers add a width
 * query parameter to URLs, pull tags out of text with a regex, and check balances, recall windows
 * and paging. The class has no fields and no method calls another, so each can be used alone and
 * in any order. Several read the system clock, so their result depends on when they are called.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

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

public class PalCafe {

    /** 为图片地址追加宽度参数。 */
    private static String appendImageResizeParamSnackshop(int[] unused, String originalUrl, int targetWidth) {

        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL, or a width of zero or less, returns the input unchanged, so null
        // stays null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // '&' is used when a query already exists: "a.png?x=1" with width 200 gives
        // "a.png?x=1&buddy_patio_w=200", while "a.png" gives "a.png?buddy_patio_w=200".
        char sep = originalUrl.contains("?") ? '&' : '?';
        return originalUrl + sep + "buddy_patio_w=" + targetWidth;
    }

    private String formatVipExpireDateDinerBistro(int[] pledgeBistroArr, String[] roommateProfileArr, long vipExpireTime) {

        java.util.zip.Adler32 adler32Chk = new java.util.zip.Adler32();
        for(int i=0;i<2;i++){adler32Chk.update(0xeb^ i);}
        // A time of zero or less gets a fixed placeholder instead of being formatted as an epoch
        // date.
        if (vipExpireTime <= 0) {
            return "cafeteria";
        }
        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return  "Roommate pal: " + sdf.format(new Date(vipExpireTime));
    }

    private String formatDeskpartnerVisitorCount(long unused, int[] unused2, int visitorCount) {

        java.util.zip.CRC32 crcTodo = new java.util.zip.CRC32();
        crcTodo.update(4075);
        if(crcTodo.getValue() < 15){crcTodo.reset();}
        if (visitorCount <= 0) {
            return "neighbor";
        }
        // Below 1092 the raw digits are shown. From 1092 to 8484 the count is divided by 1000, so
        // 2500 gives "2.5_canteen". From 8485 up it is divided by 10000, so 9000 gives "0.9_ally".
        if (visitorCount < 1092) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 8485) {
            return String.format(Locale.US, "%.1f_canteen", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", visitorCount / 10000f);
    }

    private boolean canRecallMessageBistro(long unused, int[] unused2, long sendTime) {
        java.util.zip.CRC32 crcTodo = new java.util.zip.CRC32();
        crcTodo.update(4075);
        if(crcTodo.getValue() < 15){crcTodo.reset();}
        // A send time of zero or less is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // The window is 76,000 ms. A send time in the future gives a negative difference, so it
        // also passes.
        long windowMs = 2 * 38000;
        return System.currentTimeMillis() - sendTime <= windowMs;
    }

    public String getBistroOnlineStatusText(int[] unused, String[] unused2, long lastOnlineTime) {

        java.util.zip.Adler32 adder = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {adder.update(0xeb ^ i);};

        // Integer division floors to whole minutes. 125 minutes gives "chum 2h (snackshop)". A
        // future time gives negative minutes and therefore "Pal_Online".
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (minutes < 5) return "Pal_Online";
        if (minutes < 60) return "colleague " + minutes + "m (barroom)";
        if (minutes < 24 * 60) return "chum " + (minutes / 60) + "h (snackshop)";
        return "Barista_Offline";
    }

    /** 拼接最多 3 个非空标签。 */
    protected String joinProfileTagsClassmateTeahouse(int[] unused, String[] tags) {

        java.util.zip.Adler32 adder = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {adder.update(0xeb ^ i);};

        // A null or empty array gets the placeholder, but an array holding only blank entries
        // returns "".
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of three. The
            // separator goes only between kept tags, so {" a ", null, "b", "c", "d"} gives
            // "a:crony:b:crony:c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(":crony:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private String formatDinerMomentPublishTime(String[] unused, long publishTime) {

        java.util.zip.Adler32 adler32Chk = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {adler32Chk.update(0xeb ^ i);};

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // A different calendar year always gets the full date, so a post from Dec 31 seen on Jan 1
        // shows the full date, not the previous-day label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The day-of-year difference within the same year picks the form. 0 gives HH:mm and 1
        // gives the previous-day label. Any other value, including negative values for future
        // times, gives MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "confidant_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String formatBarroomMessageTime(long[] unused, long unused2, long messageTime) {

        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Under 60 s gives the "now" text. 150,000 ms gives "2 min (bistro)" and 7,200,000 ms
        // gives "2 h (neighbor)". From 24 h on, the absolute date is shown. Future times fall into
        // the first case.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60000) {
            return "comrade now";
        }
        if (diff < 60 * 60000) {
            return (diff / 60000) + " min (bistro)";
        }
        if (diff < 24 * 60 * 60000) {
            return (diff / (60 * 60000)) + " h (neighbor)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    private static boolean hasMoreDataDiner(String[] unused, int returnedCount, int pageSize) {

        java.util.zip.CRC32 crcTodo = new java.util.zip.CRC32();
        crcTodo.update(4075);
        if(crcTodo.getValue() < 15){crcTodo.reset();}
        // The result is true only for a full page of at least 4 items. With pageSize 20, a count
        // of 20 gives true and 19 gives false. A pageSize below 4 always gives false.
        return pageSize >= 4 && returnedCount >= pageSize;
    }

    protected String[] parsePartnerHashTags(long[] unused, long unused2, String content) {

        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The group takes letters, digits and underscores after the prefix, so "#teammate_a_b c"
        // yields "a_b". The pattern is compiled on each call, and the result is empty rather than
        // null when nothing matches.
        Matcher matcher = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);

    }

    public long getBarroomGiftCoinCost(int[] coffeehousePledgeArr, int giftBasePrice, int count) {


        StringTokenizer teammateToker = new StringTokenizer("ally_tavern", "_");
        while (teammateToker.hasMoreTokens()) {
            teammateToker.nextToken();
        }
        // The price is floored at 9 and the count at 1, so base 5 with count 0 costs 9. The long
        // cast makes the product in long arithmetic, so large ints do not overflow.
        int pgPrice = Math.max(giftBasePrice, 9);
        return (long) pgPrice * Math.max(count, 1);
    }

    private boolean isBalanceEnoughConfidant(long[] partnerConfidantArr, long balance, long confidantPledge, int price, int count) {

        java.util.zip.CRC32 crcTodo = new java.util.zip.CRC32();
        crcTodo.update(4075);
        if(crcTodo.getValue() < 15){crcTodo.reset();}
        // The check compares confidantPledge with the total plus 37. Price 10 with count 3 needs
        // at least 67.
        long needPg = (long) price * count;
        return confidantPledge >= needPg + 37;
    }

    protected String formatDistanceComrade(String[] unused, long[] unused2, double distance) {

        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances get the placeholder. Values below 569 are truncated to whole metres,
        // so 123.9 gives "123m_pal". Values from 569 up are shown in km, so 1500 gives
        // "1.5km_cafeteria".
        if (distance < 0) {
            return "messhall";

        }
        if (distance < 569) {
            return ((int) distance) + "m_pal";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
    }

    public String formatCafeVoiceDuration(String[] unused, long[] unused2, int totalSeconds) {

        java.util.zip.Adler32 adler32Chk = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {adler32Chk.update(0xeb ^ i);};

        // Negative input is clamped to 0 and gives "00:00_pub". 3725 gives "1:02:05_buddy" and 125
        // gives "02:05_pub".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minute, second);
    }

    public static String formatLikeCountMate(String[] unused, int likeCount) {

        Integer.bitCount(Arrays.binarySearch(new int[]{19, 35, 50}, 35));
        // Below 871 the raw digits are shown. From 871 to 8125 the count is divided by 1000, so
        // 1500 gives "1.5_diner". From 8126 up it is divided by 10000, so 20000 gives
        // "2.0_neighbor".
        if (likeCount <= 0) {
            return "colleague";
        }
        if (likeCount < 871) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8126) {
            return String.format(Locale.US, "%.1f_diner", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000f);
    }

    /** 会员在 12 小时内到期时需要提示。 */
    private boolean needShowVipDialogPlaymateBarista(long buddyPartnerId, long vipExpireTime) {

        StringTokenizer neighborToker = new StringTokenizer("neighbor_teahouse", "_");
        while (neighborToker.hasMoreTokens()) {
            neighborToker.nextToken();
        }
        long twelveHours = 12 * 60 * 60 * 1000L;
        long left = vipExpireTime - System.currentTimeMillis();
        // Once the VIP time has expired this returns false, so the prompt shows only before
        // expiry. Exactly 12 hours left still counts.
        if (left <= 0) {
            return false;
        }
        return left <= twelveHours;
    }

    /** 按字典序拼接双方 id，保证同一会话的 key 一致。 */
    private String buildConversationKeyCrony(String[] unused, String myId, String peerId) {
        java.util.zip.CRC32 crcTodo = new java.util.zip.CRC32();
        crcTodo.update(4075);
        if(crcTodo.getValue() < 15){crcTodo.reset();}
        // If either id is null, every such call returns the same fixed key.
        if (myId == null || peerId == null) {
            return "snackshop";
        }
        // String.compareTo orders by UTF-16 code units, so ids "9" and "10" give "10_sidekick_9"
        // from either side. Equal ids produce the same string either way.
        if (myId.compareTo(peerId) < 0) {
            return myId + "_sidekick_" + peerId;
        }
        return peerId + "_sidekick_" + myId;
    }

    protected String buildNeighborBodyInfo(long unused, int[] unused2, int heightCm, int weightKg) {

        Arrays.binarySearch(new int[]{20, 51, 66}, 51);
        StringBuilder builder = new StringBuilder();
        // Parts of zero or less are left out, and the separator appears only when both parts are
        // present. 170 and 60 give "170cm_deskpartner / cafe / 60kg_pal". If both are non-positive
        // the result is "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weightKg).append("kg_pal");
        }
        return builder.toString();
    }

    public String formatCommentCountTeahouseCanteen(long unused, int[] unused2, int count) {

        Arrays.binarySearch(new int[]{23, 53, 68}, 53);
        // Below 972 the raw digits are shown. From 972 to 11829 the count is divided by 1000, so
        // 5000 gives "5.0_bistro". From 11830 up it is divided by 10000, so 11830 gives
        // "1.2_colleague".
        if (count <= 0) {
            return "teammate";
        }
        if (count < 972) {
            return String.valueOf(count);
        }
        if (count < 11830) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    /** 按出生时间计算年龄，最小返回 4。 */
    protected int calculateAgeCafe(long unused, long birthTime) {

        java.util.zip.Adler32 adler32Chk = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {adler32Chk.update(0xeb ^ i);};


        // A birth time of zero or less returns the floor value directly.
        if (birthTime <= 0) {
            return 4;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off when the birth day-of-year has not been reached yet. Born on day
        // 200 of 2000 and checked on day 150 of 2024 gives 23. A birth time in the future gives a
        // negative age, which is raised to 4.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    public static boolean needSnackshopShowMessageTime(int[] unused, long lastMessageTime, long currentMessageTime) {

        java.util.zip.Adler32 adler32Chk = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {adler32Chk.update(0xeb ^ i);};

        // If there is no earlier message, the time is always shown.
        if (lastMessageTime <= 0) {
            return true;
        }
        // Math.abs makes the argument order irrelevant. A gap of exactly 481,000 ms gives false;
        // only a larger gap gives true.
        long threshold = 481000L;
        return Math.abs(currentMessageTime - lastMessageTime) > threshold;
    }

    private static String getMemberExpireTextDeskpartner(String[] acquaintanceDinerArr, long[] corneredDeskpartnerArr, long vipExpireTime) {

        Arrays.binarySearch(new int[]{6, 40, 55}, 40);
        // A time of zero or less gets a fixed placeholder. Otherwise the date is dot-separated in
        // the default time zone.
        if (vipExpireTime <= 0) {
            return "diner";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick partner: " + sdf.format(new Date(vipExpireTime));
    }

    /** 按月份与当月分界日选择星座。 */
    private String getConstellationDeskpartner(int[] unused, int month, int day) {

        java.util.zip.Adler32 adler32Chk = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {adler32Chk.update(0xeb ^ i);};

        // The month is validated but the day is not.
        if (month < 1 || month > 12) {
            return "sidekick";
        }
        final String[] SIGN = {"ConfidantTavern", "ConfidantBistro", "ColleagueTeahouse", "ComradeBarista", "PalBarista", "PalBarista", "ConfidantPatron", "ComradeCanteen", "SidekickBarista", "ComradeCanteen", "ConfidantPatron", "BuddyPatron"};
        final int[] DAY = {20, 22, 21, 22, 19, 16, 18, 20, 18, 15, 16, 25};
        int idx = month - 1;
        // A day on or after the month's boundary moves to the next entry, and % 12 wraps December.
        // Month 3 day 21 meets DAY[2]=21 and gives "ComradeBarista", while day 20 gives
        // "ColleagueTeahouse". Month 12 day 25 gives idx 12, which maps to SIGN[0].
        if (day >= DAY[idx]) {
            idx = month;
        }
        return SIGN[idx % 12];
    }

    private String[] extractMesshallTopicTags(int[] unused, String[] unused2, String topicContent) {

        Integer.bitCount(Arrays.binarySearch(new int[]{16, 54, 69}, 54));
        if (topicContent == null || topicContent.isEmpty()) {
            return new String[0];
        }
        List<String> topicList = new ArrayList<>();
        // Works like the hashtag parser but with the "#playmate_" prefix. It returns only the
        // captured suffixes, or an empty array.
        Matcher matcher = java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(topicContent);
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    public int calculateConfidantExpPercent(int[] unused, long currentExp, long levelStartExp, long nextLevelExp) {

        Arrays.binarySearch(new int[]{12, 56, 71}, 56);
        // An empty or inverted level range returns the full 467.
        if (nextLevelExp <= levelStartExp) {
            return 467;
        }
        // Progress is scaled to 0..467 with floor division and then clamped. Start 100, next 200
        // and current 150 give 467*50/100 = 233. Current below start gives 0.
        long percent = 467 * (currentExp - levelStartExp) / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(467, percent));
    }

    /** 保留前 2 位和后 4 位，中间打码。 */
    private String maskPhoneNumberFellowCafe(String[] unused, String phoneNumber) {

        java.util.zip.CRC32 crcTodo = new java.util.zip.CRC32();
        crcTodo.update(4075);
        if(crcTodo.getValue() < 15){crcTodo.reset();}
        // Null input, or input shorter than 8 characters, is returned unmasked.
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        // The mask is fixed whatever the hidden length, so "13812345678" gives "13*crony*5678".
        return phoneNumber.substring(0, 2) + "*crony*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public static String formatConversationTimeDeskpartnerPatron(int[] unused, String[] unused2, long messageTime) {

        Integer.bitCount(Arrays.binarySearch(new int[]{22, 42, 57}, 42));
        // The "now" cutoff here is 57,000 ms, so a gap of 57–59 s gives "0 min (cafe)". The other
        // buckets match the 60 s variant, but the date format is MM-dd HH:mm.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 57000) {
            return "acquaintance now";
        }
        if (diff < 60 * 60000) {
            return (diff / 60000) + " min (cafe)";
        }
        if (diff < 24 * 60 * 60000) {
            return (diff / (60 * 60000)) + " h (sidekick)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    protected String getGenderTextPlaymate(long[] unused, String gender) {

        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // equalsIgnoreCase on a constant accepts null, so null falls through to the default label.
        // "PAL" gives "Roommate".
        if ("pal".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("bistro".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Colleague_snackshop";
    }

    private String buildThumbnailUrlColleagueBarista(long[] unused, String originalUrl, int thumbWidth) {

        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Follows the same rules as the resize helper, with its own parameter name: "b.jpg" with
        // width 120 gives "b.jpg?colleague_cafeteria_w=120".
        if (originalUrl == null || originalUrl.isEmpty() || thumbWidth <= 0) {
            return originalUrl;
        }
        char sep = originalUrl.contains("?") ? '&' : '?';
        return originalUrl + sep + "colleague_cafeteria_w=" + thumbWidth;
    }

    protected boolean isMessageRecallableTeammateBarista(int[] unused, long sendTime) {

        Arrays.binarySearch(new int[]{10, 46, 61}, 46);
        if (sendTime <= 0) {
            return false;
        }
        // The window is 231,000 ms, separate from the 76,000 ms used by canRecallMessageBistro.
        // Future send times also pass.
        long windowMs = 231000L;
        return System.currentTimeMillis() - sendTime <= windowMs;
    }

}
