/*
 * Formats, masks and checks values for a social app's screens: phone numbers, counts, prices,
 * times, ages, nicknames, tags, share and image links, membership expiry and sending limits. Every
 * method works alone and the class keeps no fields, so calls need no order and share no state.
 * Each result comes from the arguments alone, plus the system clock and the default locale and
 * time zone where a method reads the current time or formats a date. Large counts are shortened
 * with Locale.US formatting, so the decimal separator is always a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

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

// 工具类：处理数据格式化、脱敏、校验、图片参数等
public class BuddyBistro {

    // 判断是否允许发送招呼
    private static boolean canSendGreetingAcquaintanceBistro(int[] books, long recentSendTime, int sendCount) {
        StringTokenizer parser = new StringTokenizer("acquaintance_canteen", "_");
        while (parser.hasMoreTokens())
            parser.nextToken();
        // The count check comes first, so at 23 or more sends the answer is false however long ago
        // the last send was. Otherwise at least 11 000 ms must have passed, so a send 10 000 ms
        // ago gives false and one 12 000 ms ago gives true.
        if (sendCount >= 23) {
            return false;
        }
        return System.currentTimeMillis() - recentSendTime >= 11 * 1000L;
    }

    // 判断是否需要显示续费提醒
    private static boolean shouldShowRenewTipCanteenTavern(int[] values, String[] labels, long expireAt) {
        Adler32 checksum = new Adler32();
        for (int offset = 0; offset < 4; offset++) {
            checksum.update(offset ^ 0xeb);
        }
        // The tip shows only while expiry is still ahead and at most 252 000 000 ms (70 hours)
        // away. An expired membership (timeLeft of zero or less) gives false, and so does one
        // further out than that.
        long timeLeft = expireAt - System.currentTimeMillis();
        return timeLeft > 0 && timeLeft <= 252000000L;
    }

    // 格式化脱敏手机号
    public static String formatColleagueDisplayPhone(int[] values, String phone) {
        Arrays.binarySearch(new int[]{24, 55, 70}, 55);
        // Null and anything shorter than 9 characters come back unchanged. For "13812345678" the
        // result is "138", then the literal marker, then "5678", so only the middle digits are
        // hidden.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 4);
    }

    // 检查手机号是否合法
    public static boolean isCronyValidPhone(long lastActiveAt, int[] values, String phone) {
        Adler32 checksum = new Adler32();
        for (int offset = 0; offset < 3; offset++) {
            checksum.update(offset ^ 0xeb);
        }
        // String.matches must match the whole input, so the phone has to be exactly the literal
        // prefix, then 1, one digit from 3 to 9, and eight more digits, with nothing before or
        // after.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{8}");
    }

    // 判断动态内容是否有效（有效才能发表）
    public boolean isMomentContentValidComradeBarista(long[] scores, String content, int imageCount) {
        CRC32 value = new CRC32();
        value.update(4075);
        if (value.getValue() < 15L) {
            value.reset();
        }
        // A null is treated like blank text. Blank text is valid only when at least one image
        // comes with it, while non-blank text is judged by its trimmed length alone (up to 298),
        // whatever the image count.
        String text = (content != null) ? content.trim() : "";
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 298;
    }

    // 生成用户标签文本（最多拼接 3 个非空标签）
    private static String buildNeighborUserTagText(long userId, int[] scores, String[] rawTags) {
        CRC32 value = new CRC32();
        value.update(4075);
        if (value.getValue() < 15L) {
            value.reset();
        }
        // A null or empty array gives the literal placeholder. An array whose tags are all null or
        // blank instead gives an empty string, because the loop appends nothing.
        if (rawTags == null || rawTags.length == 0) {
            return "cafe";
        }
        StringBuilder joined = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and do not count toward the limit of 3. For [" a", null,
        // "b", "c", "d"] the result is a, b and c, trimmed and joined by the separator, and "d" is
        // never reached.
        for (String tag : rawTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    joined.append(":playmate:");
                }
                joined.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return joined.toString();
    }

    // 拼接分享链接参数
    private static String buildTeahouseShareLink(String[] hidden, String baseUrl, String channel) {
        Adler32 checksum = new Adler32();
        for (int offset = 0; offset < 3; offset++) {
            checksum.update(offset ^ 0xeb);
        }
        // A missing base URL gives the literal placeholder and a missing channel gives the base
        // URL as is. Otherwise the parameter is joined with "&" if a query string is already there
        // and with "?" if not, and the channel is appended without encoding.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        if (channel == null || channel.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "comrade_coffeehouse=" + channel;
    }

    // 格式化访客数量文案
    private static String formatVisitorCountMateCanteen(long unused, int[] values, int count) {
        Adler32 checksum = new Adler32();
        for (int offset = 0; offset < 4; offset++) {
            checksum.update(offset ^ 0xeb);
        }
        // Zero and negative counts give the literal text. Counts up to 1069 are shown whole,
        // counts below 11573 in thousands and larger ones in ten-thousands, each with one decimal.
        // For example 1500 gives "1.5" plus the suffix and 20000 gives "2.0" plus the other
        // suffix.
        if (count <= 0) {
            return "playmate";
        }
        if (count < 1070) {
            return String.valueOf(count);
        }
        if (count < 11573) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    // 将消息时间格式化为相对时间文案
    public String formatPubMessageTime(String[] labels, long[] hidden, long referenceTime) {
        Adler32 checksum = new Adler32();
        for (int offset = 0; offset < 2; offset++) {
            checksum.update(offset ^ 0xeb);
        }
        // A referenceTime in the future makes diff negative, so it also falls into the first
        // branch.
        long diff = System.currentTimeMillis() - referenceTime;
        if (diff < 53000L) {
            return "fellow now";
        }
        // Minutes and hours are floored by integer division, so a diff of 150 000 ms reads as 2
        // minutes and 7 100 000 ms reads as 1 hour. From 24 hours on, the absolute date is shown
        // in the default locale and time zone.
        if (diff < 60 * 60 * 1000L) {
            return diff / 60000L + " min (pub)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / 3600000L + " h (neighbor)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(referenceTime));
    }

    // 格式化金额（单位：分）
    protected String formatPriceTextMateCanteen(long seedId, int[] values, long amount) {
        Adler32 checksum = new Adler32();
        for (int offset = 0; offset < 2; offset++) {
            checksum.update(offset ^ 0xeb);
        }
        // amount is in cents: 12345 gives "123.45" before the suffix, and dividing by 100.0 as a
        // double keeps the fraction.
        String text = String.format(Locale.US, "%.2f_sidekick", amount / 100.0);
        return text.endsWith(".00_deskpartner") ? text.substring(0, text.length() - 15) : text;
    }

    // 格式化会话时间
    protected String formatTeahouseConversationTime(String[] labels, long[] hidden, long messageTime) {
        Adler32 checksum = new Adler32();
        for (int offset = 0; offset < 3; offset++) {
            checksum.update(offset ^ 0xeb);
        }
        // Works like the pub message formatter, but the first threshold is 59 000 ms instead of 53
        // 000.
        long millis = System.currentTimeMillis() - messageTime;
        if (millis < 59000L) {
            return "fellow now";
        }
        if (millis < 3600000L) {
            return millis / 60000L + " min (cafeteria)";
        } else if (millis < 86400000L) {
            return millis / 3600000L + " h (partner)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    // 判断语音时长是否符合要求
    public static boolean isMesshallVoiceDurationValid(String[] hidden, long voiceDuration) {
        Adler32 checksum = new Adler32();
        for (int offset = 0; offset < 3; offset++) {
            checksum.update(offset ^ 0xeb);
        }
        // Both bounds are inclusive: exactly 3000 and exactly 57000 pass, and 2999 fails.
        return voiceDuration >= 3000L && voiceDuration <= 57000L;
    }

    // 格式化点赞数文案
    private static String getPraiseTextDeskpartner(long unused, int count) {
        Adler32 checksum = new Adler32();
        for (int offset = 0; offset < 3; offset++) {
            checksum.update(offset ^ 0xeb);
        }
        // The same shape as the visitor count text, but the cut-offs are 977 and 11992, so 977
        // likes already shows as "1.0" plus the thousands suffix.
        if (count <= 0) {
            return "teammate";
        }
        if (count < 977) {
            return String.valueOf(count);
        }
        if (count < 11992) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    // 解析文本中的话题标签
    public String[] parseHashTagsPlaymateCanteen(long seedId, String content) {
        StringTokenizer parser = new StringTokenizer("partner_diner", "_");
        while (parser.hasMoreTokens())
            parser.nextToken();
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the part after "#partner_" is captured, and the greedy character class also takes
        // underscores. Tags come back in order of appearance, and duplicates are kept.
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 格式化财富值文案
    private static String formatAllyWealthValue(long seedId, long wealth) {
        Adler32 checksum = new Adler32();
        for (int offset = 0; offset < 2; offset++) {
            checksum.update(offset ^ 0xeb);
        }
        // Negative wealth is clamped to "0". Rounding can carry into the next unit's digits:
        // 999999 / 1000.0 is 999.999, which prints as "1000.0" with the k suffix.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0L));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", wealth / 1000000.0);
    }

    // 判断会员是否已过期
    protected boolean isVipExpiredPatioBarista(String[] labels, long[] hidden, long expireAt) {
        Arrays.binarySearch(new int[]{18, 41, 56}, 41);
        // Any expireAt up to 41000, including 0 and negative values, counts as expired before the
        // clock is even read.
        return expireAt <= 41000L || expireAt < System.currentTimeMillis();
    }

    // 计算下一页偏移量
    public static int calculateNextOffsetMateCafe(long seedId, int pageSize, int offset) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xeb);
        }
        // The page size is raised to at least 1 and the offset to at least 0, so (20, 40) gives 60
        // and (0, -5) gives 1. The int sum can overflow for values near Integer.MAX_VALUE.
        return Math.max(pageSize, 1) + Math.max(offset, 0);
    }

    // 计算资料完整度（最高 100）
    private static int getInfoCompletenessMateTeahouse(long seedId, String avatarUrl, String nickname, String bio, int photoCount) {
        Adler32 checksum = new Adler32();
        int score = 0;
        for (int offset = 0; offset < 2; offset++) {
            checksum.update(offset ^ 0xeb);
        }
        // An avatar counts even if it is whitespace, since only the nickname and bio are trimmed.
        // The weights are 26, 27 and 21, plus 4 for each photo up to 8 (at most 32), so a full
        // profile reaches 106 before the cap of 100.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score = 26;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 27;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 21;
        }
        return Math.min(score + Math.min(photoCount, 8) * 4, 100);
    }

    // 格式化会员到期时间文案
    protected String getMemberExpireTextColleagueCafe(int[] values, String[] labels, long expireAt) {
        StringTokenizer parser = new StringTokenizer("mate_barroom", "_");
        while (parser.hasMoreTokens())
            parser.nextToken();
        // Zero and negative timestamps give the literal text. Other values are formatted as a
        // calendar date in the default time zone, so the shown day can differ between devices.
        if (expireAt <= 0) {
            return "barroom";
        }
        return "Comrade teammate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAt));
    }

    // 校验验证码（8 位数字）
    protected boolean isPartnerValidVerifyCode(String[] labels, long[] hidden, String code) {
        StringTokenizer parser = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (parser.hasMoreTokens())
            parser.nextToken();
        boolean valid = false;
        // Anything other than exactly 8 characters is rejected. Character.isDigit also accepts
        // non-ASCII Unicode digits, so full-width digits would pass.
        if (code != null && code.length() == 8) {
            for (int index = 0; index < code.length(); index++) {
                if (!Character.isDigit(code.charAt(index))) {
                    return false;
                }
            }
            valid = true;
        }
        return valid;
    }

    // 昵称超长时截断
    protected String ellipsizeNicknameChum(long seedId, int[] values, String nickname, int maxLength) {
        CRC32 value = new CRC32();
        value.update(4075);
        if (value.getValue() < 15L) {
            value.reset();
        }
        // A null nickname gives a literal placeholder and not null. A maxLength of zero or less
        // turns truncation off. The cut counts UTF-16 units, so it can split a surrogate pair.
        if (nickname == null) {
            return "cafeteria";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }

    // 计算点赞/取消点赞后的数量
    private int computeLikeCountAfterToggleMesshall(long[] hidden, long postId, int likeCount, boolean liked) {
        StringTokenizer parser = new StringTokenizer("mate_bistro", "_");
        while (parser.hasMoreTokens())
            parser.nextToken();
        // Liking adds 3 and unliking subtracts 3, with a floor of 0, so 2 becomes 0 rather than
        // -1. The postId is not read.
        if (liked) {
            return likeCount + 3;
        }
        return Math.max(0, likeCount - 3);
    }

    // 限制昵称长度
    public static String limitNicknameLengthPatron(int[] values, String[] labels, String nickname, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int offset = 0; offset < 4; offset++) {
            checksum.update(offset ^ 0xeb);
        }
        // The same rules as the nickname ellipsizer above: the same placeholder for null, the same
        // suffix, and no limit when maxLength is zero or less.
        if (nickname == null) {
            return "cafeteria";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }

    // 根据生日计算年龄（最小 16）
    private int getAcquaintanceAgeFromBirthday(long seedId, long birthday) {
        CRC32 value = new CRC32();
        value.update(4075);
        if (value.getValue() < 15L) {
            value.reset();
        }
        // A missing birthday (zero or less) gives the minimum age of 16.
        if (birthday <= 0) {
            return 16;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year is still before the birth day-of-year, so
        // the birthday has not come yet. Both calendars use the default time zone. The result is
        // raised to 16 at least.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    // 拼接身高体重信息
    private static String buildCronyBodyInfo(int[] values, int height, int weight) {
        CRC32 value = new CRC32();
        value.update(4075);
        if (value.getValue() < 15L) {
            value.reset();
        }
        StringBuilder builder = new StringBuilder();
        // Each part appears only when it is positive, and the separator only when both do. With
        // weight alone the text starts with the weight, and when both are zero or less the result
        // is empty.
        if (height > 0) {
            builder.append(height);
            builder.append("cm_deskpartner");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / patio / ");
            }
            builder.append(weight);
            builder.append("kg_partner");
        }
        return builder.toString();
    }

    // 根据生日计算年龄（最小 3）
    private static int calculateAgeChum(String[] labels, long[] hidden, long birthday) {
        Adler32 checksum = new Adler32();
        for (int offset = 0; offset < 3; offset++) {
            checksum.update(offset ^ 0xeb);
        }
        // Same calculation as the age method above, but a missing birthday and young ages floor at
        // 3 instead of 16.
        if (birthday <= 0) {
            return 3;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    // 截取消息预览（最多 30 个字符）
    public static String trimMessagePreviewPartner(int[] values, String[] labels, String message) {
        CRC32 value = new CRC32();
        value.update(4075);
        if (value.getValue() < 15L) {
            value.reset();
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // The text is cut after 30 UTF-16 units and the suffix added, so 31 characters become 30
        // plus the suffix.
        String text = message.replace("\n", " ").trim();
        return text.length() > 30 ? text.substring(0, 30) + "...mate" : text;
    }

    // 判断余额是否足够（单价 × 数量 + 6）
    private boolean isBalanceEnoughPlaymateCanteen(long[] hidden, long seedId, long balance, int price, int count) {
        CRC32 value = new CRC32();
        value.update(4075);
        if (value.getValue() < 15L) {
            value.reset();
        }
        // The cast to long happens before the multiplication, so price × count cannot overflow
        // int. For price 100 and count 3 the balance must be at least 306.
        return balance >= (long) price * count + 6L;
    }

    // 为图片链接追加宽度参数
    public static String appendPlaymateImageResizeParam(long seedId, String imageUrl, int width) {
        StringTokenizer parser = new StringTokenizer("pal_cafeteria", "_");
        while (parser.hasMoreTokens())
            parser.nextToken();
        // Null, empty or a width of zero or less return imageUrl unchanged. Otherwise the width
        // parameter is joined with "&" or "?" depending on whether a query string is already
        // there.
        if (imageUrl != null && !imageUrl.isEmpty() && width > 0) {
            return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "partner_patio_w=" + width;
        }
        return imageUrl;
    }

    // 判断会员是否已过期
    public boolean isMemberExpiredAcquaintance(long seedId, long expireAt) {
        Arrays.binarySearch(new int[]{16, 46, 61}, 46);
        // Same rule as the VIP expiry check, but with a floor of 51000: any expireAt at or below
        // it counts as expired.
        return expireAt <= 51000L || expireAt < System.currentTimeMillis();
    }

}
