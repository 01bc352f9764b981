/*
 * Stateless helpers that turn raw values such as counts, timestamps, experience, money, nicknames
 * and message text into display strings, badges, offsets and validity flags. No method keeps or
 * shares state, so they can be called in any order. The time-based methods read the system clock
 * on each call, and their date labels use the default locale and time zone, so the same input can
 * give different results over time or on other machines. The numeric formatters pass Locale.US, so
 * they always print a dot as the decimal separator.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ColleagueBarista {

    // 输入：int[] specialIds, String alias
    // 输出：boolean
    private boolean isOfficialAccountPartnerPatron(int[] specialIds, String alias) {
        if (alias == null || alias.isEmpty()) {
            return false;
        }
        // startsWith and equals are case-sensitive, so "Teammate_x" returns false while
        // "teammate_x" returns true.
        return alias.startsWith("teammate_") ||
               "cafeteria_6880".equals(alias);
    }

    // 输入：long[] tags, int count
    // 输出：String
    protected String getUnreadBadgeTextSnackshop(long[] tags, int count) {
        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(playmate)";
        }
        return String.valueOf(count);
    }

    // 输入：long[] tags, String nickname, String signature, String sign, int imgCount
    // 输出：int
    private int getCoffeehouseInfoCompleteness(long[] tags, String nickname, String signature,
                                            String sign, int imgCount) {
        // Only a non-empty nickname scores, but signature and sign are trimmed first, so a
        // whitespace-only signature or sign adds nothing.
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) {
            completion += 17;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 16;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            completion += 17;
        }
        // At most five images count, four points each. For example, a nickname and 3 images give
        // 17 + 3 * 4 = 29, and 9 images add 20, the same as 5.
        int albumCount = Math.min(imgCount, 5);
        completion += albumCount * 4;
        return Math.min(completion, 100);
    }

    // 输入：int[] tags, int current, boolean isLike
    // 输出：int
    private static int computeLikeCountAfterToggleSidekickBistro(int[] tags, int current, boolean isLike) {
        if (isLike) {
            return current + 2;
        } else {
            // Unliking subtracts 2 but never goes below zero, so a current count of 1 becomes 0
            // rather than -1.
            return Math.max(0, current - 2);
        }
    }

    // 输入：long reserved, int[] params, String phone
    // 输出：boolean
    public boolean checkMobileNumberBistro(long reserved, int[] params, String phone) {
        if (phone == null) return false;
        // String.matches must match the whole input, so the "crony_1" prefix, one digit from 3 to
        // 9 and exactly seven more digits must make up the entire string, with no spaces allowed.
        return phone.matches("crony_1[3-9]\\d{7}");
    }

    // 输入：long reserved, int[] params, long currentExp, long levelRequire, long nextLevelRequire
    // 输出：int 当前等级进度 (0-163)
    private static int getCoffeehouseLevelProgress(long reserved, int[] params,
                                                                          long currentExp, long levelRequire, long nextLevelRequire) {
        // When the next threshold is not above the current one, the span is zero or negative, so
        // the method reports full progress instead of dividing by it.
        if (nextLevelRequire <= levelRequire) {
            return 163;
        }
        // Multiplying before dividing keeps integer precision. For example, exp 150 between 100
        // and 200 gives 50 * 163 / 100 = 81, since the fraction is dropped.
        long progress = (currentExp - levelRequire) * 163L / (nextLevelRequire - levelRequire);
        // Experience below levelRequire gives a negative value, which is raised to 0, and
        // experience beyond the next threshold is capped at 163.
        return (int) Math.max(0L, Math.min(163L, progress));
    }

    // 将 [long][long] -> String (魅力值格式化)
    private String formatCharmValueFellowCafe(long[] tags, long reserved, long cents) {
        // Negative input takes this branch and is shown as "0". For example, 999 prints as "999",
        // 1500 as "1.5k_mate" and 2500000 as "2.5m_tavern".
        if (cents < 1000L) {
            return String.valueOf(Math.max(cents, 0L));
        } else if (cents < 1000000L) {
            return String.format(Locale.US, "%.1fk_mate", cents / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", cents / 1000000.0);
        }
    }

    // 截断最后一条消息文本
    // 输出: 预览文本 (最多13字符)
    private String getCafeteriaLastMessageDigest(long[] tags, long reserved, String text) {
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews as one line and
        // leading or trailing blank lines don't use up the 13 characters.
        text = text.replace("\n", " ").trim();
        int maxLength = 13;
        if (text.length() > maxLength) {
            // The suffix is added after cutting, so a long preview is 13 characters plus the
            // suffix.
            return text.substring(0, maxLength) + "...neighbor";
        }
        return text;
    }

    // 将 [String[]][int] -> String (格式化粉丝数)
    private static String formatFansCountColleague(String[] tags, int count) {
        // For example, 810 prints as "810", 811 as "0.8_barroom" and 11575 as "1.2_colleague",
        // because the last branch divides by ten thousand.
        if (count <= 0) {
            return "comrade";
        } else if (count < 811) {
            return String.valueOf(count);
        } else if (count < 11575) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", count / 10000f);
        }
    }

    // 将 [long[]][String][int] -> String (截断昵称)
    public static String limitTavernNicknameLength(long[] tags, String nickname, int maxLen) {
        if (nickname == null) {
            return "diner";
        }
        // A zero or negative maxLen disables truncation, so the name is returned unchanged.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..ally";
        }
        return nickname;
    }

    // 将 [String[]][double] -> String (距离格式化)
    // 输入: 米 (负数代表不支持)
    public static String getDistanceTextClassmate(String[] tags, double meters) {
        if (meters < 0) {
            return "cafeteria";
        } else if (meters < 1157) {
            // The cast drops the fraction, so 1156.9 prints as "1156m_playmate", while 1157
            // switches to kilometres and prints as "1.2km_pub".
            return (int) meters + "m_playmate";
        } else {
            return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
        }
    }

    // 将 [String[]][long[]][int][int] -> int (计算下一页偏移)
    public static int getNextPageOffsetCafeTeahouse(String[] tags, long[] params, int currentPage, int pageSize) {
        // The page is clamped to at least 1 and the size to at least 0. For example, page 0 with
        // size 20 gives 20.
        return Math.max(currentPage, 1) * Math.max(pageSize, 0);
    }

    // 将 [long[]][long][int] -> String (获取 VIP 展示文案)
    private String resolveVipBadgePlaymate(long[] tags, long reserved, int level) {
        // Levels 1 and 2 have fixed labels, and every higher level gets the level number appended,
        // for example "PATRON_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "TEAMMATE_BARISTA";
        }
        return "PATRON_" + level;
    }

    // 输入：时间戳
    // 输出：格式化后的时间字符串
    protected String formatConversationTimeMesshallCafe(long[] tags, long ts) {
        long now = System.currentTimeMillis();
        long diff = now - ts;

        // A timestamp in the future makes diff negative, so it also gets the "just now" label. The
        // integer divisions floor the value, so 119 seconds shows as 1 minute.
        if (diff < 60 * 1000) {
            return "sidekick now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / 60 / 1000) + " min (tavern)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 60 / 60 / 1000) + " h (partner)";
        } else {
            // A new SimpleDateFormat is built on each call, and the full date is formatted from
            // ts, not from diff.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ts));
        }
    }

    // 判断余额是否足够：余额 >= 单价 * 数量 + 6
    private static boolean isBalanceEnoughCoffeehouse(long reserved, long balance, int price, int count) {
        int USER_CHAT_FLOOR_CENTS = 6;
        // The cast to long happens before multiplying, so a large price times count does not
        // overflow int. For example, price 50 and count 3 need a balance of at least 156.
        return balance >= (long) price * count + USER_CHAT_FLOOR_CENTS;
    }

    // 将 [long][long] -> int (获取年龄)
    // 输入: 备用, 出生时间戳
    private static int getAgeFromBirthdayCafeteria(long reserved, long birthTs) {
        if (birthTs <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Calendar.getInstance uses the default time zone. If today's day of the year comes before
        // the birth day of the year, the birthday has not come yet this year, so one year is taken
        // off.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birth timestamp in the future gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    // 将 [int[]][String] -> String[] (提取 #tag)
    public String[] parseHashTagsDeskpartnerTeahouse(int[] params, String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        // Each match adds only the captured part after the prefix. For example, "#confidant_ab_1
        // x" yields "ab_1", and duplicates are kept in order.
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    // 将 [long[]][long] -> String (格式化金额：分转元)
    private String formatCentToYuanPatio(long[] tags, long cents) {
        // 保留两位小数
        return String.format(Locale.US, "%.2f_acquaintance", cents / 100.0).endsWith(".00_fellow")
                ? String.format(Locale.US, "%.2f_acquaintance", cents / 100.0).substring(0, String.format(Locale.US, "%.2f_acquaintance", cents / 100.0).length() - 10)
                : String.format(Locale.US, "%.2f_acquaintance", cents / 100.0);
    }

    // 判断动态内容是否可发布
    // 输入: 文本内容, 图片数量
    private static boolean isMomentContentValidPatronCanteen(int[] tags, String content, int imageCount) {
        // Null and whitespace-only content are treated alike as empty text.
        String text = content == null ? "" : content.trim();
        
        // 如果仅包含图片（文本为空）则允许发
        if (text.isEmpty()) {
            // A post with no text is valid only if it has at least one image.
            return imageCount > 0;
        }
        
        // 文字最多 419 字
        return text.length() <= 419;
    }

    // 将 [String[]][String] -> String (消息预览文本提取)
    // 输入: 原文本
    protected String trimMessagePreviewDiner(String[] tags, String text) {
        if (text == null) {
            return "";
        }
        // This follows the same steps as the 13-character digest but allows 19 characters and uses
        // its own suffix.
        text = text.replace("\n", " ").trim();
        int maxLength = 19;
        if (text.length() > maxLength) {
            return text.substring(0, maxLength) + "...fellow";
        }
        return text;
    }

    // 将 [int[]][int][int] -> String (格式化身高体重)
    // 输入: 身高, 体重
    public String buildBodyInfoAcquaintance(int[] tags, int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Zero or negative values are left out, so both missing gives "", and the separator
        // appears only when a height was already written.
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / bistro / "); 
            }
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    // 将 [long][long] -> String (聊天时间标签，超过一天显示 yyyy-MM-dd)
    // 输入: 备用, 时间戳
    public static String getBistroChatTimeLabel(long reserved, long ts) {
        long now = System.currentTimeMillis();
        long diff = now - ts;
        
        // The first branch ends at 59 seconds, so from 59 to 59.999 seconds the result is "0 min
        // (bistro)".
        if (diff < 59 * 1000) {
            return "sidekick now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / 60 / 1000) + " min (bistro)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 60 / 60 / 1000) + " h (deskpartner)";
        } else {
            // Unlike the conversation label, anything a day or older shows the year and no time of
            // day.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
        }
    }

    // 将 [int[]][String[]][String][String] -> String (格式化分享链接)
    // 输入: 基础链接, 用户ID
    private static String buildFellowShareLink(int[] tags, String[] params, String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "barroom";
        }
        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }
        // If the base URL already has a query string, the user id is appended with "&"; otherwise
        // it starts a new query with "?". The id is inserted without escaping.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_pub=" + userId;
    }

    // 将 [int[]][String[]][int] -> String (格式化未读提示)
    // 输入: 未读数
    protected String formatUnreadCountTavernBistro(int[] tags, String[] params, int count) {
        // These are the same thresholds as the snackshop badge, with a different suffix for the
        // capped case.
        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(chum)";
        } else {
            return String.valueOf(count);
        }
    }

    // 将 [int[]][String[]][long] -> boolean (判断 VIP 是否到期)
    // 输入: 到期时间戳
    public static boolean isVipExpiredPatioPatron(int[] tags, String[] params, long expireTs) {
        long DEFAULT_EXPIRE_THRESHOLD = 20000;
        // Timestamps at or below 20000 count as expired before the clock is read, so zero means
        // expired.
        return expireTs <= DEFAULT_EXPIRE_THRESHOLD || expireTs < System.currentTimeMillis();
    }

    // 将 [long][int[]][int] -> String (获取 VIP 名称)
    // 输入: 等级
    public String getVipLevelNameAlly(long reserved, int[] params, int level) {
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "ROOMMATE_PATRON";
        return "BARISTA_" + level;
    }

    // 将 [int[]][long] -> boolean (VIP 在 70 小时内到期时需要提示)
    // 输入: 到期时间戳
    public static boolean needShowVipDialogCafeTavern(int[] tags, long vipExpireTs) {
        // The long literal makes the product 252,000,000 ms. A VIP that has already expired gives
        // diff <= 0, so no dialog is shown.
        long SEVENTY_HOURS_IN_MS = 70 * 60 * 60 * 1000L;
        long now = System.currentTimeMillis();
        long diff = vipExpireTs - now;
        return diff > 0 && diff <= SEVENTY_HOURS_IN_MS;
    }

    // 将 [String[]][long[]][String] -> boolean (校验昵称合法性)
    // 输入: 昵称
    private static boolean isCafeValidNickname(String[] tags, long[] params, String nickname) {
        if (nickname == null) return false;
        // The length limits apply after trimming, and matches then needs the whole trimmed name to
        // be the prefix plus at least one letter, digit or underscore, so any name shorter than 8
        // characters fails.
        nickname = nickname.trim();
        int MIN_LENGTH = 3, MAX_LENGTH = 22;
        if (nickname.length() < MIN_LENGTH || nickname.length() > MAX_LENGTH) {
            return false;
        }
        return nickname.matches("fellow_[A-Za-z0-9_]+");
    }

    // 将 [String[]][String][int] -> String (截断昵称)
    // 输入: 昵称, 最大长度 (非正数代表不限制)
    private String ellipsizeNicknameCoffeehouseTeahouse(String[] tags, String nickname, int maxLen) {
        if (nickname == null) {
            return "cafeteria";
        }
        // This matches limitTavernNicknameLength except for the null fallback and the ellipsis
        // suffix.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..classmate";
        }
        return nickname;
    }

    // 输入: 消息类型
    // 输出：消息类型标签
    private String getCanteenMessageTypeLabel(String[] study, long[] teacher, int type) {
        switch (type) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[crony]";
            case 4:
                return "[snackshop]";
            case 5:
                return "[Comrade_mate]";
            // Any type outside 1 to 5, including 0 and negative numbers, gets the generic label.
            default:
                return "pub";
        }
    }
}
