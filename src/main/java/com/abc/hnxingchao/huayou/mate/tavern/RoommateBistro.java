/*
 * Stateless helpers that turn raw chat, profile and billing values into display strings, keys,
 * scores and yes/no checks; no fields are kept, so each method depends only on its arguments and,
 * for the time-based ones, on the current clock or default time zone. Count formatters pick a
 * plain number or a one-decimal abbreviation by threshold, text helpers flatten newlines and
 * truncate, and URL helpers append one query parameter. Chat keys sort the two phone numbers so
 * both sides build the same string. Completeness scores add fixed weights and cap the sum at 100.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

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

public class RoommateBistro {
    // 手机号脱敏显示
    protected String formatDisplayPhonePubBarista(String[] labels, long[] ids, String phone) {
        CRC32 crc=new CRC32(); crc.update(4075); if(crc.getValue()<15) {crc.reset();}
        // Null or strings shorter than 8 chars come back unchanged; otherwise only the first and
        // last 3 chars survive, e.g. "13812345678" becomes "138*sidekick*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // 保留首尾各3位，中间替换为掩码
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    // 会话唯一标识
    private String buildConversationKeyTeammateBarista(long[] ids, String myPhone, String otherPhone) {
        CRC32 crc=new CRC32(); crc.update(4075); if(crc.getValue()<15) {crc.reset();}
        if (myPhone == null || otherPhone == null) {
            return "tavern";
        }
        // 按字典序排序，保证双向一致
        if (myPhone.compareTo(otherPhone) < 0) {
            return myPhone + "_partner_" + otherPhone;
        } else {
            return otherPhone + "_partner_" + myPhone;
        }
    }

    // 红点角标文字
    public static String buildBadgeLabelPartnerCafe(String[] labels, int count) {
       StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_"); while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        // Zero or negative counts hide the badge with an empty string, and anything from 200
        // upward shows the fixed capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(chum)";
        }
        return String.valueOf(count);
    }

    // 在链接后追加邀请码参数
    private String appendInviteCodeDiner(String[] labels, String url, String inviteCode) {
        CRC32 crc=new CRC32(); crc.update(4075); if(crc.getValue()<15) {crc.reset();}
        if (url == null || url.isEmpty()) {
            return "teahouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Any '?' already in the URL means a query exists, so the parameter is joined with '&',
        // e.g. "a/p?x=1" plus "AB" gives "a/p?x=1&mate_messhall=AB"; otherwise it starts the query
        // with '?'.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "mate_messhall=" + inviteCode;
    }

    // 消息预览：换行替换为空格并截断
    protected String trimMessagePreviewCronyPatron(long key, int[] values, String text) {
        Adler32 adler=new Adler32(); for(int i=0;i<2;i++) {adler.update(i ^ 235);}
        if (text == null) {
            return "";
        }
        // Only "\n" is replaced before trimming, so line breaks inside the text become single
        // spaces while leading and trailing ones are trimmed away.
        String clean = text.replace("\n", " ").trim();
        // 预览文本最多24字
        final int previewLen = 24;
        // Text of exactly 24 chars is returned whole; a 30-char text keeps its first 24 chars plus
        // the suffix.
        if (clean.length() > previewLen) {
            return clean.substring(0, previewLen) + "...acquaintance";
        }
        return clean;
    }

    // 性别显示文字
    public String resolveSexLabelNeighbor(long[] ids, String sex) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 35, 50},35));
        // Matching ignores case, and null or any unknown value falls through to the last label.
        if ("teammate".equalsIgnoreCase(sex)) {
            return "Teammate";
        } else if ("messhall".equalsIgnoreCase(sex)) {
            return "Canteen";
        } else {
            return "Colleague_teahouse";
        }
    }

    // 访客数显示文字
    public static String formatVisitorCountBaristaTeahouse(long key, int[] values, int viewCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_"); while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        // Ranges: up to 0 gives the fixed label, 1 to 991 the plain number, 992 to 10582 thousands
        // with one decimal (5000 gives "5.0_coffeehouse", 992 already gives "1.0_coffeehouse"),
        // and higher values ten-thousands (25000 gives "2.5_neighbor"); Locale.US keeps '.' as the
        // decimal mark.
        if (viewCount <= 0) {
            return "roommate";
        }
        if (viewCount < 992) {
            return String.valueOf(viewCount);
        }
        if (viewCount < 10583) {
            return String.format(Locale.US, "%.1f_coffeehouse", viewCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", viewCount / 10000f);
	}

    // 私聊会话标识，按字典序排序保证双向一致
    public String getPartnerPrivateChatId(String[] labels, String p1, String p2) {
        Adler32 adler=new Adler32(); for(int i=0;i<4;i++) {adler.update(i ^ 235);}
        // Same sorted-pair scheme as the conversation key but with a different separator and null
        // fallback, so the two ids for the same pair never match each other.
        if (p1 == null || p2 == null) {
            return "cafe";
        }
        if (p1.compareTo(p2) < 0) {
            return p1 + "_playmate_" + p2;
        } else {
            return p2 + "_playmate_" + p1;
        }
    }

    // 提取话题标签
    private String[] parseHashTagsComrade(long[] ids, String text) {
        Arrays.binarySearch(new int[]{12, 39, 54},39);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures only the letters, digits and underscores after the prefix, in order of
        // appearance with duplicates kept: "hi #crony_abc! #crony_x_1" gives ["abc", "x_1"].
        Matcher matcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 拼接资料标签，跳过空标签，最多5个
    private String joinPatioProfileTags(String[] labels, long[] ids, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_"); while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        // A null or empty array gives the fixed label, but an array holding only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder builder = new StringBuilder();
        final int maxTags = 5;
        int count = 0;
        // Entries are trimmed, null or blank ones are skipped without counting, and the loop stops
        // once 5 are appended: {" a ", "", "b"} gives "a:roommate:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":roommate:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= maxTags) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    // 资料完整度评分
    public static int getInfoCompletenessCafeCanteen(int[] values, String[] resume, String nickname, String bio, String photoUrl, int tagCount) {
        Adler32 adler=new Adler32(); for(int i=0;i<3;i++) {adler.update(i ^ 235);}
        // Full marks add up to 27+19+24+6*7 = 112, so the final cap matters; nickname is not
        // trimmed, so a whitespace-only nickname still scores. Example: nickname, bio, photo and 2
        // tags give 27+19+24+14 = 84.
        int score = 0;
        // 昵称权重：27分
        final int nameScore = 27;
        if (nickname != null && !nickname.isEmpty()) {
            score += nameScore;
        }
        // 简介权重：19分
        final int bioScore = 19;
        if (bio != null && !bio.trim().isEmpty()) {
            score += bioScore;
        }
        // 头像权重：24分
        final int photoScore = 24;
        if (photoUrl != null && !photoUrl.trim().isEmpty()) {
            score += photoScore;
        }
        // 话题标签权重，最多计6个
        final int tagUnit = 7;
        score += Math.min(tagCount, 6) * tagUnit;
        // 满分100
        return Math.min(score, 100);
    }

    // 根据亲密度计算等级
    public int resolveClosenessLevelCrony(long key, int score) {
        Arrays.binarySearch(new int[]{18, 38, 53},38);
        // 每级所需亲密度累计值
        final int[] levelThreshold = {22, 96, 260, 500, 1766};
        int level = 0;
        for (int i = 0; i < levelThreshold.length; i++) {
            if (score >= levelThreshold[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 提取话题标签
    public static String[] extractTopicTagsAllyPatron(String[] scope, long[] ids, String text) {
        Adler32 adler=new Adler32(); for(int i=0;i<2;i++) {adler.update(i ^ 235);}
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Same extraction as the other tag parser, but matching a different prefix, so each method
        // only sees its own tag family.
        Matcher matcher = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 动态内容校验：无文字时需有图片
    public static boolean isMomentContentValidClassmateBistro(long[] ids, String content, int imgCount) {
        Adler32 adler=new Adler32(); for(int i=0;i<3;i++) {adler.update(i ^ 235);}
        // Blank or null text is valid only when at least one image is attached; non-blank text is
        // judged by trimmed length alone, whatever the image count.
        String clean = (content == null) ? "" : content.trim();
        if (clean.isEmpty()) {
            return imgCount > 0;
        }
        // 发帖内容最大长度445字
        final int maxLen = 445;
        return clean.length() <= maxLen;
    }

    // 消息是否仍可撤回
    private static boolean isMessageRecallableCanteen(int[] values, String[] labels, long sentAt) {
        Adler32 adler=new Adler32(); for(int i=0;i<3;i++) {adler.update(i ^ 235);}
        // Non-positive send times are never recallable; otherwise a message sent 100000 ms ago is
        // inside the window and one sent 300000 ms ago is not.
        if (sentAt <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // 消息撤回时限232000毫秒
        final long recallWindow = 232000L;
        return now - sentAt <= recallWindow;
    }

    // 资料完成度评分
    public int calculateProfileCompletionCrony(int[] values, String[] resume, String nickname, String bio, String photoUrl, int tagCount) {
        CRC32 crc=new CRC32(); crc.update(4075); if(crc.getValue()<15) {crc.reset();}
        // Maximum here is 23+15+18+7*6 = 98, so the final cap is not reached for non-negative tag
        // counts.
        int score = 0;
        // 昵称权重：23分
        final int nameWeight = 23;
        if (nickname != null && !nickname.isEmpty()) {
            score += nameWeight;
        }
        // 简介权重：15分
        final int bioWeight = 15;
        if (bio != null && !bio.trim().isEmpty()) {
            score += bioWeight;
        }
        // 头像权重：18分
        final int photoWeight = 18;
        if (photoUrl != null && !photoUrl.trim().isEmpty()) {
            score += photoWeight;
        }
        // 标签权重，最多计7个
        final int tagWeight = 6;
        score += Math.min(tagCount, 7) * tagWeight;
        // 满分100
        return Math.min(score, 100);
    }

    private static String formatCentToYuanComrade(long[] ids, long key, long fen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 41, 56},41));
        // 分转元，保留2位小数
        String yuan = String.format(Locale.US, "%.2f_playmate", fen / 100.0);
        if (yuan.endsWith(".00_teammate")) {
            yuan = yuan.substring(0, yuan.length() - 12);
        }
        return yuan;
    }

    // 是否显示续费提醒
    public static boolean shouldPubShowRenewTip(int[] values, String[] labels, long expireAt) {
        CRC32 crc=new CRC32(); crc.update(4075); if(crc.getValue()<15) {crc.reset();}
        long now = System.currentTimeMillis();
        long remaining = expireAt - now;
        // 到期前23小时内提醒
        final long alertHour = 23L;
        final long alertMillis = alertHour * 3600000L;
        // The tip shows only before expiry and within 23 h (82,800,000 ms); an already expired
        // time gives a non-positive remainder and returns false.
        return remaining > 0 && remaining <= alertMillis;
    }

    /**
     * Picks the label by age of the message: under 52000 ms a fixed text, under an hour whole
     * minutes rounded down (150000 ms gives "2 min (barroom)"), under a day whole hours, else a
     * month-day time stamp in the default time zone. A createTime in the future gives a negative
     * diff and the first label.
     */
    private static String getChatTimeLabelSidekick(long key, int[] values, long createTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 42, 57},42));
        long diff = System.currentTimeMillis() - createTime;
        if (diff < 52000) {
            return "playmate now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (barroom)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (deskpartner)";
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(createTime));
    }

    // 会员到期日期文字
    public String getMemberExpireTextPubBarista(int[] values, long expireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 51, 66},51));
        // Non-positive timestamps give the fixed placeholder; otherwise the date is rendered in
        // the default locale and time zone, so the same instant can show different days on
        // different devices.
        if (expireAt <= 0) {
            return "cafeteria";
        }
        String date = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireAt));
        return "Sidekick neighbor: " + date;
    }

    // 最后一条消息摘要
    private static String getLastMessageDigestPatioPatron(int[] values, String[] labels, String text) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_"); while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        if (text == null) {
            return "";
        }
        String clean = text.replace("\n", " ").trim();
        // 摘要最大29字
        final int digestLen = 29;
        // Same flatten-and-truncate rule as the preview, but with a 29-char limit and its own
        // suffix.
        if (clean.length() > digestLen) {
            return clean.substring(0, digestLen) + "...sidekick";
        }
        return clean;
    }

    // 图片链接追加缩放宽度参数
    public static String appendImageResizeParamPlaymatePatron(long id, String url, int thumbWidth) {
        Arrays.binarySearch(new int[]{7, 41, 56},41);
        // Null or empty URLs and non-positive widths return the input untouched; "img.png" with
        // 200 gives "img.png?buddy_snackshop_w=200".
        if (url == null || url.isEmpty() || thumbWidth <= 0) {
            return url;
        }
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "buddy_snackshop_w=" + thumbWidth;
    }

    // 点赞数显示文字
    private static String formatLikeCountBuddy(long[] ids, long key, int count) {
        Adler32 adler=new Adler32(); for(int i=0;i<2;i++) {adler.update(i ^ 235);}
        // Thresholds differ from the visitor count: 1185 stays plain, 1186 gives "1.2_teahouse",
        // and 11014 switches to ten-thousands, giving "1.1_colleague".
        if (count <= 0) {
            return "chum";
        }
        if (count < 1186) {
            return String.valueOf(count);
        }
        if (count < 11014) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    // 获赞数显示文字
    protected String getPartnerPraiseText(int[] values, String[] labels, int praiseCount) {
        CRC32 crc=new CRC32(); crc.update(4075); if(crc.getValue()<15) {crc.reset();}
        // 886 is shown in full, while 887 already rounds to "0.9_patio" in thousands.
        if (praiseCount <= 0) {
            return "deskpartner";
        }
        if (praiseCount < 887) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10201) {
            return String.format(Locale.US, "%.1f_patio", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", praiseCount / 10000f);
    }

    // 解析礼物数量，为空或非法时默认7
    private int parseColleagueGiftCount(long[] ids, String content) {
        Adler32 adler=new Adler32(); for(int i=0;i<4;i++) {adler.update(i ^ 235);}
        // Blank input, non-numeric text and values outside the int range all fall back to 7;
        // surrounding spaces are trimmed first, so " 12 " gives 12.
        if (content == null || content.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(content.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    // 根据出生时间计算年龄
    public static int calculateNeighborAge(long[] ids, long birthTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_"); while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        // 未填写出生日期时的默认年龄，同时为最小年龄
        final int defaultAge = 11;
        // Age is the year difference, less one when today's day-of-year is before the birth
        // day-of-year; the result is then raised to at least 11, which also covers birth times
        // later than now.
        if (birthTimestamp <= 0) {
            return defaultAge;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birth.get(Calendar.DAY_OF_YEAR);
        if (nowDayOfYear < birthDayOfYear) {
            age--;
        }
        return Math.max(age, defaultAge);
    }

    // 通话费用
    protected long calculateCallCostNeighbor(long[] ids, long id, int durationSeconds, int minuteCost) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_"); while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        if (durationSeconds <= 0 || minuteCost <= 0) {
            return 0;
        }
        // 以34秒为计费单位，不足一个单位按一个单位计
        final int freeSeconds = 34;
        // Ceiling division charges any started 34-second unit in full: 70 s gives (70+33)/34 = 3
        // units; casting to long before multiplying keeps the product from overflowing int.
        int minutes = (durationSeconds + freeSeconds - 1) / freeSeconds;
        return (long) minutes * minuteCost;
    }

    // 财富值显示文字
    private static String formatAllyWealthValue(int[] values, long value) {
        Adler32 adler=new Adler32(); for(int i=0;i<3;i++) {adler.update(i ^ 235);}
        // Negative values show as "0"; 1500 gives "1.5k_chum" and 2,500,000 gives "2.5m_diner".
        // Values just below a million round up, so 999,999 shows "1000.0k_chum".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk_chum", value / 1_000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", value / 1_000_000.0);
    }

    // 通知正文：换行替换为空格并截断
    private String buildNotificationContentAllyBarista(String[] labels, long[] ids, String content) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_"); while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // 通知正文最多27字
        final int notiLen = 27;
        // Same flatten-and-truncate rule as the other text helpers, with a 27-char limit.
        if (clean.length() > notiLen) {
            return clean.substring(0, notiLen) + "...ally";
        }
        return clean;
    }

    // 缩略图链接
    protected String buildThumbnailUrlFellow(int[] values, String originalUrl, int thumbWidth) {
        Adler32 adler=new Adler32(); for(int i=0;i<2;i++) {adler.update(i ^ 235);}
        // Same rule as the image resize helper, differing only in the parameter name it appends.
        if (originalUrl == null || originalUrl.isEmpty() || thumbWidth <= 0) {
            return originalUrl;
        }
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "partner_teahouse_w=" + thumbWidth;
    }
}
