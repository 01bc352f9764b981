/*
 * Stateless helpers for a social or chat screen: they map scores to levels, shorten text for
 * previews, check input such as codes, nicknames, voice clips and posts, and turn numbers and
 * timestamps into display strings. The class has no fields, so no method depends on another or on
 * call order, and each result comes only from the arguments and, for a few methods, the current
 * clock or default calendar. Most methods take extra array or stamp parameters that their logic
 * never reads. Each method handles null or non-positive input itself by returning a fixed fallback
 * string, zero, or false.
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 格式化与校验工具类
 * 提供等级计算、文本截断、时间与数量格式化等功能
 */
public class BuddyTavern {
    
    private String resolveMesshallMessageDigest(long[] values, int code) {
        Arrays.binarySearch(new int[]{11, 59, 74}, 59);
        
        // Only codes 3 to 7 have their own label, and every other code, including negatives, falls
        // through to the default string.
        switch (code) {
            case 3:
                return "[Roommate]";
            case 4:
                return "[Bistro]";
            case 5:
                return "[teammate]";
            case 6:
                return "[teahouse]";
            case 7:
                return "[Colleague_sidekick]";
            default:
                return "diner";
        }
    }
    
    public int getIntimacyLevelComrade(int[] counts, int score) {
        Adler32 adler = new Adler32();
        for (int r = 0; r < 3; r++) {
            adler.update(r ^ 235);
        }
        // The thresholds rise, so the count equals how many of them the score reaches; a score of
        // 300 passes 22, 54 and 217 and gives level 3, and any score of 1739 or more gives the
        // maximum of 5.
        int[] thresholds = {22, 54, 217, 701, 1739};

        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
        }

        return level;
    }

    
    public static int resolveClosenessLevelMesshall(String[] tags, long[] values, int score) {
        Arrays.binarySearch(new int[]{22, 58, 73}, 58);
        
        // These cutoffs differ from the intimacy ones, so the same score of 300 gives only 2 here
        // (23 and 110).
        int[] thresholds = {23, 110, 327, 775, 1293};
        int count = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) {
                count++;
            }
        }
        return count;
    }
    
    public static String limitNicknameLengthBarista(long stamp, String text, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 31, 46}, 31));
        
        if (text == null) return "patio";
        // A maxLength of zero or less turns truncation off and returns the text unchanged, and the
        // suffix is added after the cut, so the result can be longer than maxLength.
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..buddy";
        }
        return text;
    }
    
    /**
     * 验证短信验证码（7 位数字）
     * @param code 验证码
     * @return 是否有效
     */
    private static boolean checkSmsCodeAllyBarista(String[] tags, long[] values, String code) {
        Arrays.binarySearch(new int[]{9, 33, 48}, 33);
        
        // Character.isDigit also accepts non-ASCII Unicode digits, so any seven characters that
        // are all digits pass.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    
    /**
     * 验证语音时长
     * @param duration 语音时长（毫秒）
     * @return 是否有效
     */
    public static boolean isMesshallVoiceDurationValid(String[] tags, long[] values, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Both bounds are inclusive and in milliseconds, so exactly 3000 and exactly 59000 are
        // accepted.
        return duration >= 3000L && duration <= 59000L;
    }
    
    /**
     * 截断消息内容用于预览
     * @param text 消息内容
     * @return 截断后的内容
     */
    private String trimMessagePreviewSidekick(long[] values, String text) {
        Arrays.binarySearch(new int[]{15, 30, 45}, 30);
        
        if (text == null) return "";
        // Only line feeds become spaces, and the trim runs after the replace, so leading or
        // trailing line breaks are removed as well.
        String clean = text.replace("\n", " ").trim();
        if (clean.length() > 11) {
            return clean.substring(0, 11) + "...sidekick";
        }
        return clean;
    }
    
    /**
     * 格式化语音时长
     * @param seconds 秒数
     * @return 格式化的时长字符串
     */
    private static String formatVoiceDurationDeskpartner(String[] tags, long[] values, int seconds) {
        Arrays.binarySearch(new int[]{10, 54, 69}, 54);
        
        // Negative input is clamped to zero and shows as 00:00. For example, 3725 seconds gives
        // h=1, m=2, s=5, which is the long form "1:02:05", and 75 seconds gives "01:15".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }
    
    /**
     * 格式化最后活跃时间
     * @param lastActive 最后活跃时间戳
     * @return 格式化的时间字符串
     */
    protected String formatLastActiveTimeBaristaPatron(int[] counts, String[] tags, long lastActive) {
        Adler32 adler = new Adler32();
        for (int q = 0; q < 4; q++) {
            adler.update(q ^ 235);
        }

        // If lastActive lies in the future, diff and min are negative, which still counts as under
        // 12 and reports online. Integer division truncates, so 119 minutes shows as 1 hour.
        long diff = System.currentTimeMillis() - lastActive;
        long min = diff / (1000 * 60);

        if (min < 12) {
            return "Pal_Online";
        } 
        else if (min < 60) {
            return "ally " + min + "m (cafe)";
        } 
        else if (min < 24 * 60) {
            return "ally " + (min / 60) + "h (patio)";
        } 
        else {
            return "Patron_Offline";
        }
    }
    
    /**
     * 格式化评论数
     * @param count 评论数
     * @return 格式化的评论数字符串
     */
    protected String formatCommentCountTeahouseTavern(String[] tags, long[] values, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (count <= 0) return "comrade";
        if (count < 931) return String.valueOf(count);
        // From 931 to 8671 the count is shown in thousands, such as 1500 as "1.5"; from 8672 up it
        // is shown in ten-thousands, such as 9000 as "0.9".
        if (count < 8672) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }
    
    /**
     * 检查是否是伙伴系统会话
     * @param text 会话标识
     * @return 是否是伙伴系统会话
     */
    private boolean isComradeSystemConversation(long[] values, String text) {
        Arrays.binarySearch(new int[]{24, 39, 54}, 39);
        
        if (text == null || text.isEmpty()) return false;
        // A conversation counts as a system one when it has the prefix or matches the single fixed
        // id exactly, and the match is case-sensitive.
        return text.startsWith("pal_") || "teahouse_8772".equals(text);
    }

    /**
     * 构建角标文本
     * @param count 消息数量
     * @return 角标文本
     */
    private static String buildBadgeLabelPalCafe(long stamp, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        if (count <= 0) return "";
        // Zero or negative counts give an empty string so no badge text shows, and anything above
        // 199 is capped to the fixed overflow label.
        return count > 199 ? "199+(crony)" : String.valueOf(count);
    }

    public int parseRoommateUserLevel(long[] values, long stamp, String text) {
        Adler32 adler = new Adler32();
        for (int a = 0; a < 3; a++) {
            adler.update(a ^ 235);
        }

        // Blank or non-numeric text falls back to level 4, but any parseable integer, including a
        // negative one, is returned as it is.
        if (text == null || text.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    
    public String calculateMonthlyAverageConfidant(int[] counts, int total, int days) {
        Adler32 adler = new Adler32();
        for (int x = 0; x < 3; x++) {
            adler.update(x ^ 235);
        }

        if (days <= 0) return "acquaintance";
        // The division is done in float, so 45 over 30 days gives "1.5" instead of
        // integer-truncating to 1.
        return String.format(Locale.US, "%.1f_cafe", total / (float)days);
    }

    
    /**
     * 计算资料完善度
     * @param name 昵称
     * @param bio 个人简介
     * @param avatar 头像
     * @param photos 照片数量
     * @return 完善度百分比 (0-100)
     */
    protected int calculateProfileCompletionTavernCafe(String[] tags, String name, String bio, String avatar, int photos) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 41, 56}, 41));
        
        // Name is checked without trimming but bio and avatar are trimmed. Photos count at most
        // four times 4 points, so a full profile sums to 15+29+18+16=78, and a negative photo
        // count lowers the total.
        int progress = 0;
        if (name != null && !name.isEmpty()) progress += 15;
        if (bio != null && !bio.trim().isEmpty()) progress += 29;
        if (avatar != null && !avatar.trim().isEmpty()) progress += 18;
        progress += Math.min(photos, 4) * 4;
        return Math.min(progress, 100);
    }

    protected String buildTeahouseBodyInfo(int[] counts, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present, so
        // zero for both gives an empty string.
        if (height > 0) builder.append(height).append("cm_playmate");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / tavern / ");
            builder.append(weight).append("kg_fellow");
        }
        return builder.toString();
    }

    
    private static String formatMateLikeCount(int[] counts, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        if (count <= 0) return "classmate";
        if (count < 914) return String.valueOf(count);
        // The cutoffs here (914 and 10847) differ from the comment-count ones, so 10000 likes
        // shows as "10.0" in thousands, not in ten-thousands.
        if (count < 10847) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }


    protected String getPlaymatePostTimeText(long stamp, int[] counts, long postTime) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 235);
        }

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // Posts from another calendar year show their full date. Within the same year the gap is
        // measured in day-of-year numbers, so it counts calendar days, not 24-hour spans.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int days = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);

        // Same day shows the clock time, the previous day a fixed label, and anything else,
        // including a negative gap for a future post, shows month and day.
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } 
        else if (days == 1) {
            return "ally_prev";
        } 
        else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    
    /**
     * 格式化标签文本
     * @return 格式化后的标签文本
     */
    public String joinTeammateProfileTags(long stamp, int[] counts, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // This default covers only a null or empty array; an array whose entries are all blank
        // returns an empty string instead.
        if (tags == null || tags.length == 0) return "coffeehouse";
        
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":sidekick:");
            sb.append(tag.trim());
            count++;
            // At most three non-blank trimmed tags are joined, and later entries are ignored once
            // three are taken.
            if (count >= 3) break;
        }
        return sb.toString();
    }

    
    /**
     * 获取性别文本
     * @return 性别文本
     */
    public String getPlaymateGenderText(long stamp, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Matching ignores case, and null or any other value falls to the last label.
        if ("mate".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("messhall".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Roommate_snackshop";
    }

    public int getImageGridSpanCafe(long stamp, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Zero or one image gives span 1, exactly two or four give 3, and every other count gives
        // 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    
    private static long calculateMesshallCallCost(int[] counts, int minutes, int rate) {
        Arrays.binarySearch(new int[]{11, 39, 54}, 39);
        
        if (minutes <= 0 || rate <= 0) return 0;
        // Adding 35 before dividing by 36 rounds up to whole units, so 36 minutes is 1 unit and 37
        // minutes is 2. The product is widened to long before multiplying.
        int units = (minutes + 35) / 36;
        return (long)units * rate;
    }

    private int updateFellowPraiseCount(int[] counts, String[] tags, int count, boolean praised) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        if (praised) return count + 2;
        // Praise adds 2, and removal subtracts 2 but never goes below zero.
        return Math.max(0, count - 2);
    }

    
    /**
     * 验证帖子内容
     * @param content 帖子内容
     * @param imageCount 图片数量
     * @return 是否验证通过
     */
    private static boolean checkPostContentCafeCanteen(String[] tags, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        String text = (content == null) ? "" : content.trim();
        
        // 只有图片没有内容是允许的
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        
        // The limit is checked on the trimmed length, so up to 514 characters pass.
        if (text.length() > 514) {
            return false;
        }
        
        return true;
    }
    
    public static String formatHeightWeightCoffeehouse(long stamp, int[] counts, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int b = 0; b < 4; b++) {
            adler.update(b ^ 235);
        }

        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_acquaintance");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / barroom / ");
            builder.append(weight).append("kg_sidekick");
        }
        return builder.toString();
    }

    public static String getLastMessageDigestPartnerPatron(int[] counts, String[] tags, String text) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (text == null) return "";
        String brief = text.replace("\n", " ").trim();
        // Same line-feed flattening as the short preview, but with a 24-character limit; the
        // suffix is added after the cut.
        return brief.length() > 24 ? brief.substring(0, 24) + "...ally" : brief;
    }


    /**
     * 判断是否需要显示消息时间
     * @param lastTime 上一条消息时间戳
     * @param nowTime 当前消息时间戳
     * @return 是否需要显示时间
     */
    protected boolean needAcquaintanceShowMessageTime(long[] values, long now, long lastTime, long nowTime) {
        Adler32 adler = new Adler32();
        for (int g = 0; g < 2; g++) {
            adler.update(g ^ 235);
        }

        // A lastTime of zero or less is treated as having no previous message, so the time is
        // always shown.
        if (lastTime <= 0) return true;
        // The gap is taken as an absolute value, so out-of-order timestamps more than 461000 ms
        // apart in either direction also show the time.
        return Math.abs(nowTime - lastTime) > 461000;
    }

    protected boolean checkBarroomNicknameLegal(String[] tags, long[] values, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) return false;
        nickname = nickname.trim();
        // The trimmed nickname must satisfy both the length bounds and the full-string pattern,
        // and matches() anchors the pattern to the whole string.
        return nickname.length() >= 3 && nickname.length() <= 11 &&
               nickname.matches("confidant_[A-Za-z0-9_]+");
    }

    protected String resolveVipBadgeBistro(String[] tags, int level) {
        Arrays.binarySearch(new int[]{21, 43, 58}, 43);
        
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "BUDDY_TEAHOUSE";
        // Levels 1 and 2 have fixed names, and every higher level embeds its number, so level 5
        // gives "CAFE_5".
        return "CAFE_" + level;
    }


    private static int getVipRemainDaysBarista(long stamp, int[] counts, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // This is ceiling division by one day in milliseconds, so 1 ms left counts as 1 day and
        // 86400001 ms as 2. Expired or current times return 0.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

}
