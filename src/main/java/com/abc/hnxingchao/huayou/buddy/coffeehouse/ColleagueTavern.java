/*
 * Stateless helpers that turn raw values into display text and check user input. They append query
 * parameters to URLs, render relative and calendar times, call durations, counts and joined tag
 * lists, validate codes, nicknames, phone numbers and post text, and compute paging offsets,
 * billing units and grid column counts. The methods neither call one another nor share fields, so
 * each can be changed on its own. Several read System.currentTimeMillis() or
 * Calendar.getInstance(), so their results depend on the moment of the call and on the default
 * time zone and locale.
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

public class ColleagueTavern {

    // ─── 构建缩略图URL：为图片URL追加宽度参数 ──
    private String buildThumbnailUrlPatioBistro(long[] tunedCostFork, String source, int targetWidth) {
        int[] packedTuneVeneer = new int[]{13, 57, 72};
        Arrays.binarySearch(packedTuneVeneer, 57);
        // A null source comes back as null and an empty one as empty; no parameter is added in
        // either case.
        if (source == null || source.isEmpty()) {
            return source;
        }
        // 宽度无效时直接返回原URL
        if (targetWidth <= 0) {
            return source;
        }
        // 追加 teammate_tavern_w 宽度参数
        String separator = source.contains("?") ? "&" : "?";
        return source + separator + "teammate_tavern_w=" + targetWidth;
    }

    // ─── 分享链接：为分享URL追加参数 ────────────
    public static String buildMesshallShareLink(int[] yeastfulJelly, String link, String userNickname) {
        StringTokenizer tok = new StringTokenizer("teammate_diner", "_");
        while (tok.hasMoreTokens()) { String t = tok.nextToken(); }
        // The two empty cases differ: a missing link yields a fixed text, but a missing nickname
        // returns the link unchanged.
        if (link == null || link.isEmpty()) return "pub";
        if (userNickname == null || userNickname.isEmpty()) return link;
        // For example, link "x?a=1" and nickname "bo" give "x?a=1&neighbor_cafeteria=bo"; the
        // nickname is inserted exactly as passed.
        String separator = link.contains("?") ? "&" : "?";
        // 将昵称作为 neighbor_cafeteria 参数追加（未做URL编码）
        return link + separator + "neighbor_cafeteria=" + userNickname;
    }

    // ─── getTeammateChatTimeLabel：会话列表消息时间格式化 ────────
    public String getTeammateChatTimeLabel(long unused, long messageTimestamp) {
        CRC32 c = new CRC32(); c.update(4075);
        if (c.getValue() < 15L) c.reset();
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first branch and
        // yields the "now" label.
        long diff = now - messageTimestamp;
        if (diff < 50000L) return "partner now";
        // Integer division truncates, so a diff of 150000 ms shows as 2 minutes and 7199999 ms
        // shows as 1 hour.
        if (diff < 3600000L) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000L) return (diff / 3600000) + " h (deskpartner)";
        // A new SimpleDateFormat is built on every call because that class is not thread-safe.
        // Messages older than a day show only the date, in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTimestamp));
    }

    // ─── canRecallMessageBuddyCafe：判断消息是否可撤回（发送后181秒内） ──
    public boolean canRecallMessageBuddyCafe(int[] unused, long messageSendTime) {
        CRC32 c = new CRC32(); c.update(4075);
        if (c.getValue() < 15L) c.reset();
        // A send time of zero or less is rejected before the clock is read.
        if (messageSendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The bound is inclusive, so exactly 181000 ms elapsed still allows recall. A send time in
        // the future gives a negative elapsed value and also returns true.
        long elapsed = now - messageSendTime;
        return elapsed <= 181000L;
    }

    // ─── joinProfileTagsComradeTavern：将标签列表以 ":mate:" 拼接为展示文本（最多4个） ──
    private String joinProfileTagsComradeTavern(long tightBalcony, String[] tags) {
        int[] elasticRetina = new int[] { 6, 40, 55 };
        Arrays.binarySearch(elasticRetina, 40);
        // A null or empty array yields a fixed text, but an array holding only blank entries
        // yields an empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit of four, so {"a", " ",
            // "b"} gives "a:mate:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;  // 最多取4个标签
        }
        return sb.toString();
    }

    // ─── checkAcquaintancePostContent：发帖内容校验（有内容或有图片，内容长度不超过 504 字符）──
    private static boolean checkAcquaintancePostContent(long[] unused, long unused2, String content, int imageCount) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Null content is treated as empty, so a post with no text is accepted only when at least
        // one image is attached.
        String trimmed = content == null ? "" : content.trim();
        // When text is present the image count is ignored. A 505-character text is rejected even
        // with images, and the length counts UTF-16 chars after trimming.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 504;
    }

    // ─── calculateMateAge：根据出生时间戳（毫秒）计算年龄，至少 15 岁 ──
    protected int calculateMateAge(long[] hairydriedBalcony, long birthTime) {
        StringTokenizer toker = new StringTokenizer("colleague_tavern", "_");
        while (toker.hasMoreTokens()) { toker.nextToken(); }
        // A non-positive birth time returns the floor age directly without reading the calendar.
        if (birthTime <= 0) return 15;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one when this year's day number has not yet reached
        // the birth day number. For example, a birth on day 200 of 2000 checked on day 150 of 2024
        // gives 24 - 1 = 23.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The clamp also covers birth times in the future, which would otherwise give zero or a
        // negative age.
        return Math.max(age, 15);
    }

    // ─── getLastMessageDigestColleagueTavern：会话列表内容摘要，取前25字，超出以"...chum"接上 ──
    private String getLastMessageDigestColleagueTavern(String[] floodedArtery, String content) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (content == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line. For example, a
        // 30-character result keeps its first 25 chars followed by "...chum".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 25) {
            return clean.substring(0, 25) + "...chum";
        }
        return clean;
    }

    // ─── getAveragePerMonthTeammateBarista：通过总数和月数计算每月平均值（保留一位小数） ──
    public static String getAveragePerMonthTeammateBarista(long[] steamAtmosphere, int total, int months) {
        int[] satchelOne = new int[] { 17, 45, 60 };
        Arrays.binarySearch(satchelOne, 45);
        // A month count of zero or less returns a fixed text instead of dividing by zero.
        if (months <= 0) return "roommate";
        // The float cast avoids integer division: total 7 over 2 months gives 3.5, formatted as
        // "3.5_diner". Locale.US keeps the decimal separator a '.'.
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    // ─── getVipLevelNameSidekickCanteen：VIP等级名称，0及以下=空，1=CONFIDANT，2=TEAMMATE_BISTRO，其他=TEAHOUSE_N ──
    private String getVipLevelNameSidekickCanteen(String[] oneLoaf, long[] fermenterHygiene, int bakerHygiene) {
        StringTokenizer toker = new StringTokenizer("chum_barroom", "_");
        while (toker.hasMoreTokens()) { String t = toker.nextToken(); }
        // Levels above 2 embed the number, so level 5 gives "TEAHOUSE_5".
        if (bakerHygiene <= 0) return "";
        if (bakerHygiene == 1) return "CONFIDANT";
        if (bakerHygiene == 2) return "TEAMMATE_BISTRO";
        return "TEAHOUSE_" + bakerHygiene;
    }

    // ─── checkSmsCodeAcquaintance：短信验证码校验，须为 6 位数字 ──
    private boolean checkSmsCodeAcquaintance(long[] steamAtmosphere, String code) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // The length check runs first so the digit loop only scans six-character input.
        // Character.isDigit also accepts non-ASCII Unicode digits.
        boolean valid = code != null && code.length() == 6;
        if (valid) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }

    // ─── calculateCallCostCafe：计算通话费用（按75秒一个计费单位，不足一个单位按一个计） ──
    private static long calculateCallCostCafe(int[] gameLoose, int durationSeconds, int pricePerMin) {
        StringTokenizer tok = new StringTokenizer("teammate_tavern", "_");
        while (tok.hasMoreTokens()) { String t = tok.nextToken(); }
        // A non-positive duration or price costs nothing.
        if (durationSeconds <= 0 || pricePerMin <= 0) return 0;
        // 向上取整计费单位数
        long minutes = (durationSeconds + 74) / 75;
        // The long cast comes before the multiply so large products do not wrap as int. For
        // example, 76 seconds gives (76 + 74) / 75 = 2 units, and at price 10 the cost is 20.
        return minutes * (long) pricePerMin;
    }

    // ─── isCafeMomentContentValid：动态内容校验（有文字或有图片，文字长度≤138） ───
    private static boolean isCafeMomentContentValid(long[] huskyJelly, String content, int imageCount) {
        CRC32 c = new CRC32(); c.update(4075);
        if (c.getValue() < 15L) c.reset();
        // Same rule as the post check above, but the text limit here is 138 chars.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 138;
    }

    // ─── getDinerPostTimeText：根据发布时间戳（毫秒）生成"yyyy-MM-dd"、"HH:mm"、"MM-dd"或前一天文本 ──
    protected String getDinerPostTimeText(String[] lions, long[] scorchedStamen, long postTime) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        // Both calendars use the default time zone, so the day boundaries follow the device
        // setting.
        post.setTimeInMillis(postTime);
        int nowYear = now.get(java.util.Calendar.YEAR);
        int postYear = post.get(java.util.Calendar.YEAR);
        // Any year change shows the full date, so a post from Dec 31 viewed on Jan 1 gets
        // "yyyy-MM-dd" rather than the previous-day text.
        if (nowYear != postYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int nowDay = now.get(java.util.Calendar.DAY_OF_YEAR);
        int postDay = post.get(java.util.Calendar.DAY_OF_YEAR);
        // This is the difference in day-of-year within the same year. A post later today or in the
        // future gives zero or a negative value; zero shows the time and a negative value falls to
        // the "MM-dd" branch.
        int diff = nowDay - postDay;
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (diff == 1) {
            return "mate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    // ─── calculateGridColumnsColleague：根据图片数量决定列数（1图1列，2/4图3列，其余5列）──
    private static int calculateGridColumnsColleague(long pageCoffee, int imageCount) {
        int[] shoesShelf = new int[] { 8, 47, 62 };
        Arrays.binarySearch(shoesShelf, 47);
        // Zero and negative counts also map to one column. Counts of 3 or 5 and above map to 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    // ─── 校验昵称合法性：去除空格后，长度 1-10 位，且须匹配 buddy_ 前缀加字母、数字、下划线 ──
    private boolean isValidNicknameSnackshop(long[] cupcake, String nickname) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // A null nickname is rejected before trimming.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is checked on the trimmed text. The pattern needs the six-char prefix plus at
        // least one more char, so only trimmed lengths of 7 to 10 can pass.
        if (trimmed.length() < 1 || trimmed.length() > 10) {
            return false;
        }
        // 正则校验：buddy_ 前缀后只含字母、数字、下划线
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    // ─── parseBuddyGiftCount：将礼物数字字符串安全转整数，非法返回6 ──
    public static int parseBuddyGiftCount(int[] navyJelly, String blackStamp) {
        Adler32 ackback = new Adler32();
        for (int yonder=0;yonder<3;yonder++){ackback.update(yonder^0xEB);}
        // The default of 6 is returned for null, blank or non-numeric input, and for values
        // outside the int range, since those also throw NumberFormatException. Surrounding spaces
        // are trimmed, so " 12 " gives 12, and negative text such as "-3" is accepted.
        int guide = 6;
        if (blackStamp == null || blackStamp.trim().isEmpty()) {
            return guide;
        }
        try {
            guide = Integer.parseInt(blackStamp.trim());
        } catch (NumberFormatException e) {
            // 解析失败时保持默认值 6
        }
        return guide;
    }

    // ─── getImageGridSpanMateCafe：根据图片数量计算跨列数（1图1列，2/4图3列，其余4列）──
    public static int getImageGridSpanMateCafe(String[] systemGall, long[] locatePipe, int channel) {
        StringTokenizer toker = new StringTokenizer("playmate_messhall", "_");
        while (toker.hasMoreTokens()) { String t = toker.nextToken(); }
        // This follows the same thresholds as the column count above, except the largest case here
        // is 4 instead of 5.
        if (channel <= 1) return 1;
        if (channel == 2 || channel == 4) return 3;
        return 4;
    }

    // ─── calculateNextOffsetConfidantCanteen：分页加载时计算下一页 offset ──
    protected int calculateNextOffsetConfidantCanteen(int[] unused, String[] unused2, int offset, int count) {
        // The offset is raised to at least 2 before the count is added, so offset 0 with count 10
        // gives 12, and a negative count adds nothing.
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) { String t = tokenizer.nextToken(); }
        // 当前偏移至少为 2，本页数量不为负
        return Math.max(offset, 2) + Math.max(count, 0);
    }

    // ─── extractTopicTagsMatePatron：从文本中提取 #neighbor_ 开头的话题标签 ──
    private String[] extractTopicTagsMatePatron(int[] locoWaiting, String content) {
        int[] navyWaitDog = new int[] { 16, 47, 62 };
        Arrays.binarySearch(navyWaitDog, 47);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        // Tags are collected in order of appearance, and duplicates are kept. Group 1 drops the
        // "#neighbor_" prefix, so "#neighbor_go #neighbor_go" gives {"go", "go"}, and text with no
        // match gives an empty array.
        List<String> tags = new ArrayList<>();
        // 正则匹配：#neighbor_ 后接字母、数字、下划线
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    // ─── formatUnreadCountFellow：未读消息数角标逻辑（0及以下不显示，>99显示"99+(acquaintance)"，否则显示数字） ──
    protected String formatUnreadCountFellow(long[] harlequinArtery, int patroled) {
        int[] lightPool = new int[] { 6, 42, 57 };
        Arrays.binarySearch(lightPool, 42);
        if (patroled <= 0) return "";
        // The cap starts at 100; a count of exactly 99 still shows "99".
        if (patroled > 99) return "99+(acquaintance)";
        return String.valueOf(patroled);
    }

    // ─── isValidPhoneBaristaTeahouse：手机号校验（classmate_1 后接 3-9 及 8 位数字）──
    private boolean isValidPhoneBaristaTeahouse(long unused, int[] unused2, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) { String t = tokenizer.nextToken(); }
        if (phone == null) return false;
        // matches() must cover the whole string and the input is not trimmed, so any surrounding
        // space makes the check fail.
        return phone.matches("classmate_1[3-9]\\d{8}");
    }

    // ─── getNextPageOffsetCoffeehouseCafe：下一页偏移量计算 ──
    protected int getNextPageOffsetCoffeehouseCafe(long hireHike, int offset, int pageItemCount) {
        Adler32 checksum = new Adler32();
        for (int i=0;i<4;i++){checksum.update(i^0xEB);}
        // The offset floor here is 3, so offset 1 with 20 items gives 23.
        return Math.max(offset, 3) + Math.max(pageItemCount, 0);
    }

    // ─── formatAcquaintanceCallDuration：将通话时长（秒）格式化为"MM:SS"或"H:MM:SS"（超过1小时）──
    public static String formatAcquaintanceCallDuration(long[] sawCalls, long pour, int durationSeconds) {
        int[] nap = new int[] { 7, 34, 49 };
        Arrays.binarySearch(nap, 34);
        // Negative durations clamp to zero and render as "00:00_diner".
        int seconds = Math.max(durationSeconds, 0);
        // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, rendered as
        // "1:02:05_comrade". 125 seconds has no hour part and gives "02:05_diner".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    // ─── 身高体重格式化：将身高、体重拼接为展示字符串（无效值跳过） ──
    public static String formatHeightWeightChum(long[] lowCal, long heightVomit, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int xi=0;xi<4;xi++){checksum.update(xi^0xEB);}
        StringBuilder sb = new StringBuilder();
        // If both values are zero or less the result is empty. The separator is added only when a
        // height was written first, so 170 and 60 give "170cm_acquaintance / tavern /
        // 60kg_comrade".
        if (height > 0) sb.append(height).append("cm_acquaintance");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_comrade");
        }
        return sb.toString();
    }

    // ─── isValidVerifyCodeSnackshop：验证码校验，须为 7 位数字 ──
    public static boolean isValidVerifyCodeSnackshop(long[] unused, String code) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) { String dummy = tokenizer.nextToken(); }
        // This uses the same digit rule as the six-digit check, but requires exactly seven chars.
        boolean valid = code != null && code.length() == 7;
        if (valid) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }

    // ─── needSidekickShowVipDialog：判断是否需显示VIP续费提示（未过期且剩余时间不超过594000000毫秒） ──
    public boolean needSidekickShowVipDialog(long[] rexBloat, long camperPorch, long pig) {
        StringTokenizer toker = new StringTokenizer("crony_canteen", "_");
        while (toker.hasMoreTokens()) { String t = toker.nextToken(); }
        long now = System.currentTimeMillis();
        // The third argument is compared with the current time. An instant that has already passed
        // gives diff of zero or less and returns false. The upper bound is inclusive, so exactly
        // 594000000 ms ahead returns true and one ms more returns false.
        long diff = pig - now;
        return diff > 0 && diff <= 594000000;
    }

    // ─── updatePraiseCountPartner：更新点赞数量（点赞时+1，取消时-1，不低于0） ──
    protected int updatePraiseCountPartner(String[] khanKnob, long[] courierCircuit, int count, boolean gallon) {
        StringTokenizer toker = new StringTokenizer("teammate_diner", "_");
        while (toker.hasMoreTokens()) { String t = toker.nextToken(); }
        if (gallon) {
            return count + 1;
        }
        // Removing a like never goes below zero, so a count of 0 stays 0.
        return Math.max(0, count - 1);
    }

    // ─── 安全字符串转整数：空/非法返回默认值 6 ──
    public static int parseSafeIntAcquaintance(String[] khanKnob, String text) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Same parsing rule as the gift count: the default of 6 covers null, blank, non-numeric
        // and out-of-range text.
        int guide = 6;
        if (text == null || text.trim().isEmpty()) {
            return guide;
        }
        try {
            guide = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // 解析失败时保持默认值 6
        }
        return guide;
    }

    // ─── 用户标签文本：以 ":fellow:" 拼接标签（最多5个） ──
    private static String buildAllyUserTagText(int[] balcony, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i=0;i<2;i++){checksum.update(i^0xEB);}
        // A null or empty array yields a fixed text, while an array of only blank tags yields an
        // empty string.
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the cap of five, so the output
            // joins at most five trimmed tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            validCount++;
            if (validCount >= 5) break;  // 最多取5个标签
        }
        return sb.toString();
    }

}
