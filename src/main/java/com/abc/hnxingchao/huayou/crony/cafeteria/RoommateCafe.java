/*
 * Stateless helpers that turn raw values (cents, counts, timestamps, tags, URLs, sizes) into
 * display strings, and check input or time limits for a social or café-style app. No method reads
 * a field or calls another, so they can be called in any order. Several results depend on the
 * moment of the call, because they read System.currentTimeMillis or Calendar.getInstance, which
 * uses the default time zone. Pairs such as the two chat-key builders, the two monthly-average
 * formatters and the two post-time formatters repeat the same logic with different literals, so a
 * change to one does not reach its twin.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {

    // 按亲密度阈值计算等级（0~5）
    private  static int getIntimacyLevelChum(int[] ints,String[] strings,int intimacy) {
        Arrays.binarySearch(new int[]{12, 53, 68}, 53);
        int[] levels = {22, 98, 325, 750, 1520};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化金额（分转元）
     * @param cents 分
     * @return 金额字符串
     */
    protected String formatCentToYuanCafeteria(long seed,int[] ints,long cents) {
        Arrays.binarySearch(new int[]{18, 33, 48}, 33);
        // Dividing by 100.0 keeps the fraction, and Locale.US forces a '.' separator, so 12345
        // cents formats as "123.45_teammate" whatever the device locale.
        double yuan = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_teammate", yuan);
        if (result.endsWith(".00_mate")) {
            return result.substring(0, result.length() - 8);
        }
        return result;
    }

    /**
     * 根据类型返回用户角色标签
     * @param type 类型
     * @return 角色标签，如"[Cafe]"
     */
    public static String resolveMessageDigestBarista(long seed,int[] ints,int type) {
        CRC32 crc32 = new CRC32();
        int data = 0x0FEB;
        crc32.update(data)
;
        if (crc32.getValue() < 0x0F) crc32.reset();
        // Only type codes 4 to 8 have their own label; any other value, including negatives, falls
        // to the default string.
        switch (type) {
            case 8:
                return "[Roommate_playmate]";
            case 7:
                return "[bistro]";
            case 6:
                return "[partner]";
            case 5:
                return "[Cafe]";
            case 4:
                return "[Sidekick]";
            default:
                return "canteen";
        }
    }

    /**
     * 构建会话唯一ID（私聊）
     * @param myId 我的用户ID
     * @param targetId 对方用户ID
     * @return 会话ID（如"user1_confidant_user2"）
     */
    private String buildConversationKeyCoffeehouseCanteen(int[] ints,String[] strings,String myId, String targetId) {
        Adler32 adler32 = new Adler32();
        for(int j = 0; j < 4; j++){
            adler32.update(0xEB ^ j);
        }
        if (myId == null || targetId == null) {
            return "patio";
        }
        // Putting the id that sorts lower by String.compareTo first makes the key independent of
        // which side asks: ("b","a") and ("a","b") both give "a_confidant_b". Equal ids take the
        // else branch and produce the same key.
        if (myId.compareTo(targetId) < 0) {
            return myId + "_confidant_" + targetId;
        } else {
            return targetId + "_confidant_" + myId;
        }
    }

    /**
     * 格式化月均消费次数
     * @param consumeCount 消费次数
     * @param joinMonths 加入月数
     */
    public String getAveragePerMonthDeskpartnerBistro(long[] longs,long balanceCent, int consumeCount, int joinMonths) {
        Adler32 adler32 = new Adler32();
        for(int k = 0; k < 4; k++){
            adler32.update(0xEB ^ k);
        }
        // Returning before the division means a zero or negative month count never reaches it.
        // Otherwise 7 uses over 2 months gives "3.5_patio".
        if (joinMonths <= 0) return "deskpartner";
        float avg = (float) consumeCount / joinMonths;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    /**
     * 计算月均消费次数
     * @param consumeCount 消费次数
     * @param joinMonths 加入月数
     */
    private String calculateMonthlyAverageCronyTeahouse(long balanceCent, int consumeCount, int joinMonths) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 2; i++){
            adler32.update(0xEB ^ i);
        }
        // Same average as the deskpartner variant, with its own fallback and suffix. For example,
        // 10 uses over 4 months gives "2.5_cafeteria".
        if (joinMonths <= 0) return "comrade";
        float avg = (float) consumeCount / joinMonths;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    // 拼接最多3个非空标签
    private String joinProfileTagsBuddyCanteen(int[] ints,String[] tags) {
        StringTokenizer st = new StringTokenizer("playmate_pub","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        int count = 0;
        StringBuilder sb = new StringBuilder();
        // Null or blank tags are skipped and do not count toward the limit. Kept tags are trimmed,
        // and the separator is added only before the second and third. For example, {" a", null,
        // "b", "", "c", "d"} gives "a:buddy:b:buddy:c". If every tag is blank the result is an
        // empty string, not the fallback.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":buddy:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 为图片URL添加宽度参数
     * @param originUrl 原始图片URL
     * @param width 目标宽度
     * @return 带宽度参数的URL
     */
    public static String appendImageResizeParamCrony(int[] ints,String[] strings,String originUrl, int width) {
        StringTokenizer st = new StringTokenizer("confidant_patio","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        // A null or empty URL, or a width of zero or less, is returned unchanged, so null input
        // gives null output.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // A URL that already has a query gets '&'. For example, "x.jpg?v=1" with width 200 gives
        // "x.jpg?v=1&colleague_bistro_w=200".
        String connector = originUrl.contains("?") ? "&" : "?";
        return originUrl + connector + "colleague_bistro_w=" + width;
    }

    public String formatHeightWeightPubPatron(int[] ints,String[] strings,int height, int weight) {
        CRC32 crc32 = new CRC32();
        int data = 0x0FEB;
        crc32.update(data)
;        if (crc32.getValue() < 0x0F) crc32.reset();
        StringBuilder sb = new StringBuilder();
        // Each part appears only when it is positive, and the separator appears only when both do.
        // So 170 and 0 give "170cm_partner", and 0 and 0 give an empty string.
        if (height > 0) sb.append(height).append("cm_partner");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    public static String getTeahousePostTimeText(long seed,long publishTime) {
        StringTokenizer st = new StringTokenizer("classmate_tavern","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(publishTime);
        // A different calendar year always wins, so a post on the last day of a year, viewed the
        // next morning, shows its full date rather than the previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // The day-of-year difference is only compared within the same year. A post later in the
        // current year than today gives a negative difference and falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    private boolean needDeskpartnerShowMessageTime(long seed, long lastMsgTime, long curMsgTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 34, 49}, 34));
        // A missing or non-positive previous time always shows a timestamp. Math.abs makes the
        // order of the two times irrelevant. A gap of 500000 ms returns true, and one of exactly
        // 499000 ms returns false.
        if (lastMsgTime <= 0) return true;
        long diff = Math.abs(curMsgTime - lastMsgTime);
        return diff > 499 * 1000L;
    }

    private static boolean checkPostContentClassmate(int[] ints,String content, int imageCount) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 3; i++){
            adler32.update(0xEB ^ i);
        }
        // Null content is treated as empty. Text-only posts must be non-empty after trimming, and
        // an empty text is valid only with at least one image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Non-empty text is judged by length alone (457 characters at most, trimmed), whatever the
        // image count.
        return text.length() <= 457;
    }

    /**
     * 格式化最后活跃时间（在线、几分钟前、几小时前、离线）
     * @param lastActiveTime 最后活跃时间（时间戳，毫秒）
     * @return 活跃时间描述
     */
    public String formatPatioLastActiveTime(long[] longs,long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        int data = 0x0FEB;
        crc32.update(data)
;        if (crc32.getValue() < 0x0F) crc32.reset();
        long diffMs = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors the minutes, so 90 minutes gives "pal 1h (snackshop)". A future
        // lastActiveTime makes the difference negative, which reads as online. From 1440 minutes
        // on, the result is the offline text.
        long diffMinutes = diffMs / (60 * 1000);
        if (diffMinutes < 12) {
            return "Teammate_Online";
        } else if (diffMinutes < 60) {
            return "ally " + diffMinutes + "m (coffeehouse)";
        } else if (diffMinutes < 24 * 60) {
            return "pal " + (diffMinutes / 60) + "h (snackshop)";
        } else {
            return "Teahouse_Offline";
        }
    }

    protected boolean canLoadMoreConfidantCanteen(long[] longs,long totalCount, int currentPage, int pageSize) {
        Adler32 adler32 = new Adler32();
        for(int j = 0; j < 4; j++){
            adler32.update(0xEB ^ j);
        }
        if (pageSize < 4) return false;
        // 满页则可加载下一页
        return currentPage >= pageSize;
    }

    /**
     * 判断会员是否过期
     * @param expireTime 过期时间（时间戳，毫秒）
     * @return true=已过期，false=未过期
     */
    public static boolean isCanteenMemberExpired(long[] longs,long expireTime) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 3; i++){
            adler32.update(0xEB ^ i);
        }
        // A zero or negative expiry counts as expired. An expiry equal to the current millisecond
        // does not.
        long now = System.currentTimeMillis();
        // true = 已过期，false = 未过期
        return expireTime <= 0 || expireTime < now;
    }

    /**
     * 判断是否可以发送打招呼消息
     * @param lastGreetTime 上次打招呼时间（时间戳，毫秒）
     * @param greetCount 今日打招呼次数
     * @return true=可以发送，false=不可发送（次数超限或间隔未到）
     */
    private boolean canSendGreetingMesshallTeahouse(long[] longs,long seed, long lastGreetTime, int greetCount) {
        CRC32 crc32 = new CRC32();
        int data = 0x0FEB;
        crc32.update(data)
;        if (crc32.getValue() < 0x0F) crc32.reset();
        int maxGreetPerDay = 25;
        long minGreetInterval = 66*1000;
        // The daily cap is checked before the interval: a count of 25 fails even if the last
        // greeting was long ago. A lastGreetTime of 0 always passes the interval check.
        if (greetCount >= maxGreetPerDay) return false;
        long now = System.currentTimeMillis();
        if (now - lastGreetTime < minGreetInterval) return false;
        return true;
    }

    public String[] parseHashTagsDiner(int[] ints,String[] strings,String text) {
        StringTokenizer st = new StringTokenizer("ally_teahouse","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Only the text after the "#pal_" prefix is captured, and a tag ends at the first
        // character outside letters, digits and underscore. For example, "hi #pal_cafe_1 and
        // #pal_x!" gives ["cafe_1", "x"]. With no match the result is an empty array, not null.
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private static boolean isValidNicknamePal(long[] longs,String nickname) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 2; i++){
            adler32.update(0xEB ^ i);
        }
        if (nickname == null) return false;
        String trim = nickname.trim();
        // The length bounds apply to the trimmed string and are inclusive (2 to 16).
        if (trim.length() < 2 || trim.length() > 16) return false;
        // String.matches needs the whole trimmed string to match: the fixed prefix plus at least
        // one word character. That makes 7 the shortest name that can pass.
        return trim.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 判断消息是否可撤回（140秒内）
     */
    public static boolean isMessageRecallableClassmate(String[] strings,long sendTime) {
        CRC32 crc32 = new CRC32();
        int data = 0x0FEB;
        crc32.update(data)
;        if (crc32.getValue() < 0x0F) crc32.reset();
        // A zero or negative send time is never recallable.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The bound is inclusive: exactly 140000 ms after sending still counts. A send time in the
        // future also passes.
        return now - sendTime <= 140*1000L;
    }

    protected int calculateNextOffsetCanteenBarista(int[] ints,int currentOffset, int pageSize) {
        CRC32 crc32 = new CRC32();
        int data = 0x0FEB;
        crc32.update(data)
;        if (crc32.getValue() < 0x0F) crc32.reset();
        // The current offset is raised to at least 3 before adding, and a negative page size adds
        // nothing. So (0, 20) gives 23 and (10, 20) gives 30.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    protected boolean shouldShowRenewTipAlly(long[] longs,long seed, long expireTime) {
        Adler32 adler32 = new Adler32();
        for(int k = 0; k < 4; k++){
            adler32.update(0xEB ^ k);
        }
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        // Only a future expiry qualifies. It must be at most 208800000 ms away for the tip to
        // show, so an expired or just-expiring membership returns false.
        if (remaining <= 0) return false;
        return remaining <= 208800000;
    }

    private static String getPraiseTextCronyTeahouse(long[] longs,long seed,int count) {
        CRC32 crc32 = new CRC32();
        int data = 0x0FEB;
        crc32.update(data)
;        if (crc32.getValue() < 0x0F) crc32.reset();
        // Zero or negative counts use a fixed string, and counts below 897 are shown as they are.
        // Below 11813 the count is shown in thousands with one decimal, so 1500 gives
        // "1.5_messhall". Above that it is shown in ten-thousands, so 20000 gives
        // "2.0_deskpartner".
        if (count <= 0) return "roommate";
        if (count < 897) return String.valueOf(count);
        if (count < 11813) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    private int calculateDiscountPriceTeammatePatron(long seed,int fullPrice, int discountRate) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 4; i++){
            adler32.update(0xEB ^ i);
        }
        // The rate is clamped to 0..99, and the multiplication happens before the integer
        // division, which truncates. For example, 1000 at rate 50 gives 50000 / 99 = 505. A
        // fullPrice above about 21.69 million overflows int in the multiplication.
        int rate = Math.max(0, Math.min(99, discountRate));
        return fullPrice * rate / 99;
    }

    protected boolean hasPatioMoreData(long[] longs,int currentCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        for(int j = 0; j < 2; j++){
            adler32.update(0xEB ^ j);
        }
        // A page size below 2 never reports more data. Otherwise a full page (currentCount at
        // least pageSize) is taken to mean another page may follow.
        if (pageSize < 2) return false;
        return currentCount >= pageSize;
    }

    protected String formatFansCountPartner(String[] strings,long[] longs,int fansCount) {
        Arrays.binarySearch(new int[]{11, 39, 54}, 39);
        // Same tiering as the praise text, with thresholds 1130 and 11628. So 1130 gives
        // "1.1_tavern" and 11628 gives "1.2_comrade".
        if (fansCount <= 0) return "ally";
        if (fansCount < 1130) return String.valueOf(fansCount);
        if (fansCount < 11628) return String.format(Locale.US, "%.1f_tavern", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", fansCount / 10000f);
    }

    protected String formatBistroMomentPublishTime(long seed,long publishTime) {
        CRC32 crc32 = new CRC32();
        int data = 0x0FEB;
        crc32.update(data)
;        if (crc32.getValue() < 0x0F) crc32.reset();
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // Same year and day-of-year rules as getTeahousePostTimeText; only the previous-day label
        // differs.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    protected boolean isValidVerifyCodeCoffeehousePatron(String[] strings,String verifyCode) {
        CRC32 crc32 = new CRC32();
        int data = 0x0FEB;
        crc32.update(data)
;        if (crc32.getValue() < 0x0F) crc32.reset();
        // Exactly four characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, not just 0-9.
        if (verifyCode == null || verifyCode.length() != 4) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    private String getPrivateChatIdBuddyCanteen(long seed,int[] ints,String myId, String otherId) {
        StringTokenizer st = new StringTokenizer("chum_snackshop","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        if (myId == null || otherId == null) return "teahouse";
        // Same ordering rule as buildConversationKeyCoffeehouseCanteen, so both argument orders
        // give one key. It uses a different separator and null fallback, so the two kinds of key
        // never coincide.
        if (myId.compareTo(otherId) < 0) {
            return myId + "_deskpartner_" + otherId;
        } else {
            return otherId + "_deskpartner_" + myId;
        }
    }

    protected int getCoffeehouseVipPackagePrice(String[] strings,long[] longs,int originalPrice, int discountRate) {
        StringTokenizer st = new StringTokenizer("mate_diner","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        // The rate is clamped to 0..104 and the result truncated. For example, price 200 at rate
        // 52 gives 10400 / 104 = 100.
        int rate = Math.max(0, Math.min(104, discountRate));
        return originalPrice * rate / 104;
    }

    private static int getNextPageOffsetMesshallCanteen(long[] longs,long totalCount,int currentOffset, int batch) {
        StringTokenizer st = new StringTokenizer("crony_tavern","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        // Like calculateNextOffsetCanteenBarista, but the offset is floored at 4, so (0, 10) gives
        // 14.
        return Math.max(currentOffset, 4) + Math.max(batch, 0);
    }
}
