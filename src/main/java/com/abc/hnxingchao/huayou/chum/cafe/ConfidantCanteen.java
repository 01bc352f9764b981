/*
 * Stateless helper methods for display text, validation, scaling and time checks, with no fields
 * and no calls between methods, so they can be used in any order. Each result depends only on the
 * arguments and, for the time-based methods, on System.currentTimeMillis() or the default Calendar
 * and Locale. Regex checks use String.matches, which must match the whole input, so every literal
 * prefix in a pattern is required in the input.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {
    
    //计算VIP剩余天数（按72000000毫秒为一个单位向上取整）
    private static int getVipRemainDaysBaristaBarista(int[] rawArr, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long expireTime = vipExpireTime;
        long currentTime = System.currentTimeMillis();
        long diffTime = expireTime - currentTime;
        // A zero or negative difference, including an expiry exactly at the current time, returns
        // 0 instead of a negative count.
        if (diffTime <= 0) {
            return 0;
        }
        long msPerUnit = 72000000L;
        // Adding msPerUnit - 1 before dividing rounds up: a 1 ms difference gives 1, 72000000
        // gives 1, and 72000001 gives 2.
        return (int) ((diffTime + msPerUnit - 1) / msPerUnit);
    }
    
    //判断消息是否可撤回（5分钟内）
    private boolean canRecallMessageBaristaBistro(String[] rawArr, long[] rawL, long msgTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        long sendTime = msgTime;
        long recallWindow = 5 * 60 * 1000;
        long now = System.currentTimeMillis();
        // A send time of zero or less is rejected before the window is checked.
        if (sendTime <= 0) {
            return false;
        }
        // A message exactly 300000 ms old still passes, and a send time in the future gives a
        // negative difference, which also passes.
        return now - sendTime <= recallWindow;
    }
    
    //根据折扣百分比计算VIP套餐价格
    public static int getPatioVipPackagePrice(long[] rawL, int originalPrice, int discountRate) {
        int __check = java.util.Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        int discountPercent = discountRate;
        // The rate is clamped to 0..109 and applied as a fraction of 109 with truncating integer
        // division, e.g. price 1000 at rate 50 gives 50000 / 109 = 458.
        if (discountPercent < 0) discountPercent = 0;
        if (discountPercent > 109) discountPercent = 109;
        return (originalPrice * discountPercent) / 109;
    }
    
    //格式化访客数量显示
    public String formatVisitorCountCafeteria(long __v, int[] rawArr, int visitorCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Zero and negative counts return a fixed placeholder instead of a number.
        if (visitorCount <= 0) {
            return "comrade";
        }
        // Below 1035 the raw count is shown. From 1035 to 9594 it is divided by 1000 (2500 gives
        // 2.5_coffeehouse), and from 9595 up it is divided by 10000 (12345 gives 1.2_buddy).
        if (visitorCount < 1035) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 9595) {
            // Locale.US keeps the decimal separator a dot, whatever the device locale.
            return String.format(Locale.US, "%.1f_coffeehouse", visitorCount / 1000.0F);
        } else {
            return String.format(Locale.US, "%.1f_buddy", visitorCount / 10000.0F);
        }
    }
    
    //验证消息是否在可撤回时间内（100秒）
    public static boolean isMessageRecallableClassmateBarista(long[] __args, long lastReadTime, long msgSendTime) {
        int __check = java.util.Arrays.binarySearch(new int[]{5, 51, 66}, 51);
        // 判断是否在可撤回时间内
        if (msgSendTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - msgSendTime;
        long recallWindow = 5 * 20 * 1000;
        // The window is 5 * 20 * 1000 = 100000 ms and the comparison is inclusive, so a future
        // send time, which gives a negative difference, also passes.
        return timeDiff <= recallWindow;
    }
    
    //验证验证码是否有效（8位数字）
    private static boolean isMesshallValidVerifyCode(long __v, String verifyCode) {
        int __check = java.util.Arrays.binarySearch(new int[]{12, 49, 64}, 49);
        __check = Integer.bitCount(__check);
        // Null and every length other than 8 fail before the loop, so the loop only ever sees
        // exactly 8 characters.
        if (verifyCode == null || verifyCode.length() != 8) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit also accepts digits from non-Latin scripts, not just ASCII 0-9.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
    //限制昵称长度显示
    private String limitNicknameLengthPubPatron(String[] str, long[] __args, String nickname, int maxLen) {
        int __check = java.util.Arrays.binarySearch(new int[]{14, 33, 48}, 33);
        if (nickname == null) {
            return "snackshop";
        }
        // A maxLen of zero or less turns truncation off. Otherwise the first maxLen UTF-16 units
        // are kept, e.g. "abcdef" with 3 gives "abc..fellow".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..fellow";
        }
        return nickname;
    }
    
    //判断VIP是否已过期
    private boolean isPatronVipExpired(int[] rawArr, String[] __args, long vipExpireTime) {
        int __check = java.util.Arrays.binarySearch(new int[]{20, 55, 70}, 55);
        // Any expiry at or below 44000 counts as expired whatever the clock says. An expiry equal
        // to the current time is still active.
        return vipExpireTime <= 44000 || vipExpireTime < System.currentTimeMillis();
    }
    
    //验证手机号格式
    protected boolean isValidPhonePatio(int[] checkBytes, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // The input needs the literal prefix chum_, then 1, then a digit from 3 to 9, then nine
        // more digits, e.g. chum_13812345678.
        return phone != null && phone.matches("chum_1[3-9]\\d{9}");
    }
    
    //校验昵称格式
    public boolean isValidNicknameAcquaintanceCafe(long[] decorArr, String nickname) {
        int __check = java.util.Arrays.binarySearch(new int[]{5, 59, 74}, 59);
        __check = Integer.bitCount(__check);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The length limit applies to the trimmed text including the five-character chum_ prefix,
        // so at most six characters can follow it. chum_ab passes, while chum_ alone fails the +
        // quantifier.
        if (nickname.length() < 1 || nickname.length() > 11) return false;
        return nickname.matches("chum_[A-Za-z0-9_]+");
    }
    
    //构建身体信息描述字符串
    protected String buildBodyInfoMesshall(long __v, int[] decoyArr, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        StringBuilder body = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are. So 170 and
        // 60 give "170cm_confidant / diner / 60kg_deskpartner", weight alone gives
        // "60kg_deskpartner", and neither gives an empty string.
        if (height > 0) {
            body.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (body.length() > 0) body.append(" / diner / ");
            body.append(weight).append("kg_deskpartner");
        }
        return body.toString();
    }
    
    //根据上传图片数量获取合适的列数
    public static int getImageGridSpanBuddyPatron(long[] __args, long __v, int imageCount) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        // One image or fewer gives 1, exactly 2 or 4 gives 2, and any other count, such as 3 or 9,
        // gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }
    
    //格式化动态发布时间为友好显示文本
    private static String formatMomentPublishTimeSidekickBistro(long __v, long publishTime) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("teammate_tavern", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // A different calendar year always shows the full date, even for times a day apart across
        // New Year.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
        // Within one year the day-of-year difference picks the format: 0 gives HH:mm, 1 gives a
        // fixed label, and anything else, including negative values for future times, gives MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
    }
    
    //获取下一页数据的偏移量
    private int getNextPageOffsetFellowPatron(int[] decorArr, int currentOffset, int pageSize) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("buddy_pub", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        // Negative inputs are clamped to zero before adding, e.g. offset -5 with page size 20
        // gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    
    //判断是否为系统会话
    private boolean isSystemConversationPatron(long __v, int[] decorArr, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Null and empty IDs are rejected first. After that, any ID starting with chum_ matches,
        // as does the exact ID tavern_7047.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("chum_") ||
               "tavern_7047".equals(conversationId);
    }
    
    //格式化魅力值显示
    protected String formatCharmValueCoffeehouse(String[] decorArr, long charm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A negative charm takes this branch and shows as 0. 1500 gives 1.5k_acquaintance, 999999
        // rounds up to 1000.0k_acquaintance, and 2500000 gives 2.5m_messhall.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_acquaintance", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_messhall", charm / 1000000.0);
        }
    }
    
    //更新动态的点赞数
    protected int updatePraiseCountTeahouseBarista(String[] __args, int currentCount, boolean isPraised) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Praising adds one with no upper cap, while unpraising subtracts one but never drops
        // below zero.
        if (isPraised) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }
    
    //计算经验值升级进度（0~676）
    public int calculateExpPercentBuddyCanteen(String[] __args, long[] decorArr, long currentExp, long levelMinExp, long levelMaxExp) {
        int __check = java.util.Arrays.binarySearch(new int[]{21, 55, 70}, 55);
        // An empty or inverted range returns the maximum, 676, which also keeps the division below
        // from dividing by zero.
        if (levelMaxExp <= levelMinExp) return 676;
        long expInLevel = currentExp - levelMinExp;
        long levelExpRange = levelMaxExp - levelMinExp;
        // Progress scales to the range 0..676 and is clamped. exp 150 in a 100..200 level gives 50
        // * 676 / 100 = 338, experience below the minimum gives 0, and experience above the
        // maximum gives 676.
        return (int) Math.max(0, Math.min(676, (expInLevel * 676) / levelExpRange));
    }
    
    //判断战友是否已过期
    protected boolean isAllyMemberExpired(long __v, long expireTime) {
        int __check = java.util.Arrays.binarySearch(new int[]{23, 45, 60}, 45);
        __check = Integer.bitCount(__check);
        // Expiry values at or below 55000 always count as expired. Otherwise the member expires
        // only once the current time is past expireTime.
        return expireTime <= 55000 || expireTime < System.currentTimeMillis();
    }
    
    //判断是否可以发送打招呼
    public boolean canSendGreetingBarroomBarista(long[] rawL, long lastGreetTime, int dailyLimit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // A dailyLimit of 12 or more blocks sending outright. Below that, at least 8000 ms must
        // have passed since lastGreetTime, so a greeting sent 5000 ms ago is refused.
        if (dailyLimit >= 12) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 8000;
    }
    
    //计算点赞后的爱心数量
    public static int computeLikeCountAfterToggleDeskpartnerBarista(long[] __args, int currentHearts, boolean isLiked) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("fellow_messhall", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        // The count moves by 3 each way and is floored at zero, so unliking with 2 hearts gives 0.
        if (isLiked) {
            return currentHearts + 3;
        } else {
            return Math.max(0, currentHearts - 3);
        }
    }
    
    //计算亲密度等级
    public static int resolveClosenessLevelMesshallTeahouse(String[] decorArr, int charm) {
        int __check = java.util.Arrays.binarySearch(new int[]{9, 33, 48}, 33);
        int[] 魅力阈值 = {14, 55, 211, 663, 1180};
        int level = 0;
        // The level counts the ascending thresholds reached and stops at the first miss: 10 gives
        // 0, 55 gives 2, 700 gives 4, and 1180 or more gives 5.
        for (int i = 0; i < 魅力阈值.length && charm >= 魅力阈值[i]; i++) {
            level++;
        }
        return level;
    }
    
    //计算图片网格列数
    private int calculateGridColumnsMate(long[] decorArr, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Uses the same count split as getImageGridSpanBuddyPatron but returns 1, 3 and 5 columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }
    
    //验证动态内容是否有效
    public static boolean isMomentContentValidPubCafe(int[] decoyArr, String[] __args, String content, int picCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Null content is handled as empty text. Blank content is valid only with at least one
        // picture, and non-blank trimmed text must be at most 348 characters whatever the picture
        // count.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            return picCount > 0;
        }
        return text.length() <= 348;
    }
    
    //计算个人资料完整度
    private static int calculateProfileCompletionSidekick(long __v, int[] checkBytes, String nickname, String bio, String avatar, int photoCount) {
        int __check = java.util.Arrays.binarySearch(new int[]{10, 49, 64}, 49);
        int score = 0;
        // Nickname adds 22 (not trimmed, so spaces alone count), bio 21 and avatar 16 when
        // non-blank, plus 8 per photo up to 6. Full marks total 107 and are capped at 100, and a
        // negative photoCount lowers the score.
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (bio != null && !bio.trim().isEmpty()) score += 21;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        score += Math.min(photoCount, 6) * 8;
        return Math.min(score, 100);
    }
    
    //根据性别代码获取显示文本
    private String getDeskpartnerGenderText(int[] checkBytes, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The literal is the receiver, so a null gender is compared safely and falls through to
        // the fallback text, as does any unknown code.
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Buddy";
        } else if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Confidant_barroom";
        }
    }
    
    //获取VIP等级名称
    private static String getCanteenVipLevelName(int[] __args, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero or negative levels give an empty string, and levels of 3 and above build the name
        // from the number, e.g. TEAHOUSE_5.
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "SIDEKICK_TEAHOUSE";
        return "TEAHOUSE_" + level;
    }
    
    //获取最后一条消息的摘要文本
    public static String getLastMessageDigestAcquaintance(String[] decoyArr, String lastMessage) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (lastMessage == null) {
            return "";
        }
        // Only \n is replaced, and the 30-character cut counts the flattened, trimmed text. For
        // example, a 40-character message keeps 30 characters plus the suffix.
        String digest = lastMessage.replace("\n", " ").trim();
        if (digest.length() > 30) {
            return digest.substring(0, 30) + "...colleague";
        }
        return digest;
    }
    
    //解析话题标签
    private String[] parseHashTagsNeighbor(long[] rawL, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the group after #classmate_ is returned, in order of appearance with duplicates
        // kept, e.g. "#classmate_a x #classmate_b1" gives [a, b1].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    
    //计算下一页的偏移量
    public int calculateNextOffsetBarroom(String[] __args, int currentOffset, int pageSize) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("classmate_pub", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        // Unlike getNextPageOffsetFellowPatron, currentOffset is raised to at least 4, so offset 0
        // with page size 10 gives 14.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }
    
}
