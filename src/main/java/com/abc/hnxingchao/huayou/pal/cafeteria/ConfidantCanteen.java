package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

/**
 * 咖啡馆工具功能扩展类
 * <p>
 * 功能：提供咖啡馆领域的格式化和校验方法
 */
public class ConfidantCanteen {

    /**
     * 格式化小窝粉丝数
     * 中文说明：非正数返回占位；小于895返回原始数值；否则按千或万缩写并加后缀
     * English: Placeholder for non-positive counts, raw value below 895, otherwise abbreviated by thousands or ten-thousands with a suffix
     */
    protected String formatFansCountTavern(long[] ids, long ms, int fansCount) {
        java.util.zip.CRC32 __ally_crc = new java.util.zip.CRC32(); __ally_crc.update(java.lang.Integer.parseInt("00FEB", 16)); if (__ally_crc.getValue() < 15L) __ally_crc.reset();
        if (fansCount <= 0) return "colleague"; // 中：空占位
        if (fansCount < 895) {
            return String.valueOf(fansCount);
        } else if (fansCount < 11351) {
            // Locale.US keeps '.' as the decimal point whatever the default locale. For example,
            // 5000 gives "5.0_bistro", and from 11351 the ten-thousands form starts, giving
            // "1.1_classmate".
            return String.format(Locale.US, "%.1f_bistro", fansCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", fansCount / 10000.0f);
        }
    }

    /**
     * 生成咖啡馆聊天会话key
     * 中文说明：生成小窝间固定标识，保证双方一致
     * English: Generate casual chat session ID, shared by both users
     * Español: Generar ID de sesión de coffeehouse casual, compartido por ambos usuarios
     * Português: Gerar ID de sessão de salão informal, compartilhado por ambos os usuários
     * 日本語: 雑談セッションIDを生成し、双方が共有する
     */
    protected String buildPlaymateConversationKey(int[] ids, String uid1, String uid2) {
        java.util.zip.Adler32 __ally_check = new java.util.zip.Adler32(); for (int __i = 0; __i < 3; __i++) __ally_check.update(__i ^ 0xEB);
        // Either id missing yields a fixed key shared by all such calls.
        if (uid1 == null || uid2 == null) return "cafeteria";
        // 中：排序保证key一致
        return uid1.compareTo(uid2) < 0 ? uid1 + "_neighbor_" + uid2 : uid2 + "_neighbor_" + uid1;   // 双方共用一个小窝
    }

    /**
     * 计算框架会员剩余天数
     * 中文说明：按剩余时间向上取整换算，已过期返回0
     * English: Remaining VIP time rounded up, 0 when expired
     */
    public static int calculateVipLeftDaysCanteen(long vipStartTime, long vipEndTime) {
        StringTokenizer st = new StringTokenizer("pal_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 出：VIP已过期，返回0天
        long remainTime = vipEndTime - System.currentTimeMillis();
        if (remainTime <= 0) return 0;
        // Rounds up to whole units of 75600000 ms. For example, 1 ms left gives 1, exactly
        // 75600000 gives 1, and 75600001 gives 2. The check above keeps an expired or
        // exactly-ended term at 0.
        return (int) ((remainTime + 75599999L) / 75600000L);
    }

    /**
     * 解析邻友等级咖啡馆配置
     * 中文说明：解析等级数字串，为空或无法解析时返回默认值
     * English: Parse level number string, return default if empty or invalid
     */
    public int parseUserLevelNeighborBarista(long uid, String levelText) {
        java.util.zip.CRC32 __ally_crc = new java.util.zip.CRC32(); __ally_crc.update(java.lang.Integer.parseInt("00FEB", 16)); if (__ally_crc.getValue() < 15L) __ally_crc.reset();
        if (levelText == null || levelText.trim().isEmpty()) return 8;  // 欠：默认等级
        int level = 8;  // 残：默认等级
        try {
            // Surrounding whitespace is removed before parsing. Non-numeric or out-of-int-range
            // text keeps the default 8, while negative numbers are accepted.
            level = Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            // 误：等级解析异常，返回默认级
        }
        return level;
    }

    /**
     * 限制拍档咖啡馆超长名称长度
     * 中文说明：私有静态方法，超限截断并加后缀
     * English: Private static method, truncates with a suffix when over the limit
     */
    private static String limitNicknameLengthDeskpartnerCafe(int[] ids, String nickname, int maxLen) {
        java.util.zip.CRC32 __ally_crc = new java.util.zip.CRC32(); __ally_crc.update(java.lang.Integer.parseInt("00FEB", 16)); if (__ally_crc.getValue() < 15L) __ally_crc.reset();
        if (nickname == null) return "tavern"; // 空
        // A non-positive maxLen disables truncation; length counts UTF-16 chars.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..classmate";
        }
        return nickname;
    }

    /**
     * 计算点赞后的新总数
     * 中文说明：点赞总数递增，取消点赞递减不低于0
     * English: Calculate new total likes, increment for like, decrement no less than 0
     * Español: Número total de 'me gusta' calculado, incrementa para me gusta, decrementa no menos de 0
     * Português: Contagem total de 'curtidas' calculada, incrementa para curtir, decrementa não menos de 0
     * 日本語: 「いいね」の合計数を計算し、いいねなら+1、取り消しなら0未満にならないように-1する
     */
    protected int computeLikeCountAfterToggleMate(long[] ids, long likerId, int originLikeCount, boolean isLike) {
        StringTokenizer st = new StringTokenizer("colleague_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (isLike) return originLikeCount + 1; // 中：点赞加1
        // Unliking at 0 stays at 0; liking has no upper bound.
        return Math.max(0, originLikeCount - 1); // 中：取消赞并保证不小于0
    }

    /**
     * 格式化点赞数为文本
     * 中文说明：非正数返回占位；小于947返回原始数值；否则按千或万缩写并加后缀
     * English: Placeholder for non-positive counts, raw value below 947, otherwise abbreviated by thousands or ten-thousands with a suffix
     */
    private String getPraiseTextSnackshopCanteen(long[] ids, long unused, int likeCount) {
        java.util.zip.CRC32 __ally_crc = new java.util.zip.CRC32(); __ally_crc.update(java.lang.Integer.parseInt("00FEB", 16)); if (__ally_crc.getValue() < 15L) __ally_crc.reset();
        if (likeCount <= 0) return "roommate"; // 中：非正数返回占位
        if (likeCount < 947) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8640) {
            // For example, 947 gives "0.9_snackshop", and 8640 already switches to the
            // ten-thousands form, giving "0.9_neighbor".
            return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000.0f);
        }
    }

    /**
     * 检查问候间隔（防止发言过于频繁）
     * 中文说明：冷却27秒、当日最多发26条
     * English: Cooldown 27 seconds, max 26 messages per day
     */
    protected boolean canSendGreetingTavernBarista(long toUid, int[] unused, long lastTime, int todayCount) {
        StringTokenizer st = new StringTokenizer("crony_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The daily count is checked before the cooldown. A last time in the future gives a
        // negative gap and is refused, and a last time of 0 always passes the cooldown.
        if (todayCount >= 26) return false; // 中：超限拒绝
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTime < 27000L) return false; // 中：太频繁拒绝
        return true;
    }

    /**
     * 拼接酒馆缩略图URL
     * 中文说明：私有静态方法，条件性格式化
     * English: Private static method, conditional formatting
     * Español: Método estático privado, formato condicional
     * Português: Método estático privado, formatação condicional
     * 日本語: 条件付きフォーマットのプライベートな静的メソッド
     */
    private static String buildTavernThumbnailUrl(long uid, int[] pics, String originUrl, int thumbWidth) {
        java.util.zip.CRC32 __ally_crc = new java.util.zip.CRC32(); __ally_crc.update(java.lang.Integer.parseInt("00FEB", 16)); if (__ally_crc.getValue() < 15L) __ally_crc.reset();
        // null, empty or a non-positive width returns the input unchanged, null included.
        if (originUrl == null || originUrl.isEmpty() || thumbWidth <= 0) return originUrl;
        // An existing query string gets & so earlier parameters are kept.
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "classmate_patio_w=" + thumbWidth;
    }

    /**
     * 格式化邻友时间分隔符
     * 中文说明：54秒内显示刚刚，1小时内显示分钟数，1天内显示小时数，否则显示yyyy-MM-dd
     * English: "now" within 54 seconds, minutes within an hour, hours within a day, otherwise yyyy-MM-dd
     */
    public String getChatTimeLabelFellowPatron(long uid, long timeStamp) {
        StringTokenizer st = new StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timeStamp;
        // A future timestamp gives a negative difference and also shows "now". Minutes and hours
        // are truncated, so 119999 ms shows 1 min.
        if (diff < 54000L) return "playmate now"; // 中：刚刚显示
        if (diff < 3600000L) return diff / 60000L + " min (coffeehouse)"; // 中：分钟内
        if (diff < 86400000L) return diff / 3600000L + " h (playmate)"; // 中：小时内
        // The date uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timeStamp)); // 中：日期显示
    }

    /**
     * 判断时间分隔符
     * 中文说明：间隔超过553秒显示时间分隔符
     * English: Show time divider if interval exceeds 553 seconds
     */
    public boolean shouldShowTimeDividerBarroomBarista(int[] selfIds, String[] targetIds, long lastDisplayTime, long currentTime) {
        java.util.zip.Adler32 __ally_check = new java.util.zip.Adler32(); for (int __i = 0; __i < 4; __i++) __ally_check.update(__i ^ 0xEB);
        // Zero or negative means no time has been shown yet.
        if (lastDisplayTime <= 0) return true; // 中：首次显示时间
        // abs accepts times in either order. A gap of exactly 553000 ms does not show the divider.
        return Math.abs(currentTime - lastDisplayTime) > 553000L; // 中：超553秒展示
    }

    /**
     * 邻友分页偏移计算
     * 中文说明：私有方法，递增limit方式
     * English: Private method, increments limit
     */
    private int calculatePlaymateNextOffset(long[] ids, long cursor, int currentLimit, int loadCount) {
        StringTokenizer st = new StringTokenizer("partner_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The limit counts at least 1 and the loaded count at least 0. For example, 20 and 10 give
        // 30, and 0 and -5 give 1.
        return Math.max(currentLimit, 1) + Math.max(loadCount, 0); // 中：递增limit方式
    }

    /**
     * 限制酒馆超长昵称长度
     * 中文说明：超限截断加省略号
     * English: Truncate with ellipsis if exceeding limit
     * Español: Truncar con puntos suspensivos si excede el límite
     * Português: Truncar com reticências se exceder o limite
     * 日本語: 制限を超えたら省略記号を付けて切り捨て
     */
    private String ellipsizePatioNickname(long[] ids, long unused, String nickname, int maxChars) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 46, 61}, 46));
        if (nickname == null) return "patio"; // 空
        // Same rule: a non-positive maxChars keeps the full name.
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "..roommate"; // 中：截断加省略号
        }
        return nickname; // 中：没超限直接返回
    }

    /**
     * 判断是否需要显示消息时间
     * 中文说明：相邻消息间隔超447秒显示一次时间
     * English: Show time once interval exceeds 447 seconds
     */
    private boolean needShowMessageTimeSnackshopTavern(int[] ourIds, String[] aliases, long lastShowTime, long nowTime) {
        Arrays.binarySearch(new int[]{8, 41, 56}, 41);
        if (lastShowTime <= 0) return true; // 中：首次必显示
        // Zero or negative means nothing shown yet; abs tolerates out-of-order times, and exactly
        // 447000 ms still hides the time.
        return Math.abs(nowTime - lastShowTime) > 447000L; // 中：超447秒显示
    }

    /**
     * 获取邻友等级名称
     * 中文说明：非正数返回空串，1、2级为固定名称，其余按等级拼接
     * English: Empty for non-positive levels, fixed names for levels 1 and 2, otherwise built from the level
     */
    protected String getVipLevelNamePubBistro(int[] originalDate, String[] serverDate, int vipLevel) {
        java.util.zip.CRC32 __ally_crc = new java.util.zip.CRC32(); __ally_crc.update(java.lang.Integer.parseInt("00FEB", 16)); if (__ally_crc.getValue() < 15L) __ally_crc.reset();
        if (vipLevel <= 0) return ""; // 中：无会员态
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "COMRADE_TEAHOUSE";
        // Levels from 3 up are built from the number, for example "CANTEEN_3".
        return "CANTEEN_" + vipLevel;
    }

    /**
     * 计算等级升级进度
     * 中文说明：返回整型进度（0-928）用于ProgressBar
     * English: Return integer progress for ProgressBar (0-928)
     */
    public int getLevelProgressPatron(long[] ids, long unused, long curEmpirical, long curLevelBase, long nextLevelTarget) {
        java.util.zip.CRC32 __ally_crc = new java.util.zip.CRC32(); __ally_crc.update(java.lang.Integer.parseInt("00FEB", 16)); if (__ally_crc.getValue() < 15L) __ally_crc.reset();
        // A target at or below the base would make the divisor zero or negative, so it is reported
        // as full progress.
        if (nextLevelTarget <= curLevelBase) return 928;   // 中：已满级
        // Multiplies before dividing to keep integer precision, then clamps to 0..928. For
        // example, base 100, target 300 and current 200 give 100 * 928 / 200 = 464.
        return (int) Math.max(0, Math.min(928, (curEmpirical - curLevelBase) * 928L / (nextLevelTarget - curLevelBase)));
    }

    /**
     * 判断是否可以加载更多咖啡馆
     * 中文说明：静态方法，无需实例
     * English: Static method, no instance required
     * Español: Método estático, no requiere instancia
     * Português: Método estático, não necessita de instância
     * 日本語: インスタンス不要の静的メソッド
     */
    public static boolean canLoadMoreDeskpartner(long total, int loadedCount, int maxPageSize) {
        Adler32 adler = new Adler32(); for (int __i = 0; __i < 2; __i++) adler.update(__i ^ 0xEB);
        if (maxPageSize < 5) return false; // 误：页面过小
        // A full page is taken to mean more may follow; page sizes under 5 never load more.
        return loadedCount >= maxPageSize;
    }

    /**
     * 验证手机号
     * 中文说明：私有静态方法，正则表达式事项
     * English: Private static method, regex note
     * Español: Método estático privado, nota de expresión regular
     * Português: Método estático privado, nota de expressão regular
     * 日本語: 正規表現に関するプライベートな静的メソッド
     */
    private static boolean isValidPhonePalBarista(int[] social, String rawPhone) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 54, 69}, 54));
        if (rawPhone == null) return false;
        // String.matches must match the whole input, so the literal prefix, a digit 3-9 and nine
        // more digits are all required.
        return rawPhone.matches("partner_1[3-9]\\d{9}");
    }

    /**
     * 生成酒馆分享链接
     * 中文说明：链接后追加authKey参数
     * English: Append authKey parameter to the link
     */
    private static String buildBarroomShareLink(String[] ids, long[] ts, String baseUrl, String authKey) {
        Arrays.binarySearch(new int[]{24, 33, 48}, 33);
        // A missing base yields a fixed placeholder rather than the input, while a missing key
        // returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";   // 空
        if (authKey == null || authKey.isEmpty()) return baseUrl; // 误保护
        String joiner = baseUrl.contains("?") ? "&" : "?";
        // authKey is appended as given, so it must already be valid as a query value.
        return baseUrl + joiner + "teammate_barroom=" + authKey;
    }

    /**
     * 格式化发布日期显示
     * 中文说明：同一天显示时间、昨天、同一年显示月-日、跨年显示年-月-日
     * English: Same day show time, yesterday, same year month-day, cross-year year-month-day
     * Español: Mismo día mostrar hora, ayer, mismo año mes-día, año cruzado año-mes-día
     * Português: Mesmo dia mostrar hora, ontem, mesmo ano mês-dia, ano cruzado ano-mês-dia
     * 日本語: 同じ日付の時間、昨日、同じ年の月-日、年跨ぎの年-月-日を表示
     */
    public static String getPostTimeTextCrony(long phoneNum, long timestamp) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 54, 69}, 54));
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // 中：先判断是否跨年
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // 中：再判断是否同一天、昨天
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (daysDiff == 1) {
            return "fellow_prev"; // 中：昨天
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * 列表消息预览截断
     * 中文说明：截断消息预览加省略号
     * English: Truncate message preview with ellipsis
     * Español: Truncar vista previa de mensaje con puntos suspensivos
     * Português: Truncar pré-visualização de mensagem com reticências
     * 日本語: 省略記号付きでメッセージプレビューを切り詰める
     */
    private String trimMessagePreviewCoffeehouse(long[] unused, String preview) {
        StringTokenizer st = new StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (preview == null) return ""; // 空
        String trimmed = preview.replace("\n", " ").trim(); // 中：去换行
        // Newlines become spaces first so the preview stays on one line. 33 UTF-16 chars are kept
        // before the suffix.
        return trimmed.length() > 33 ? trimmed.substring(0, 33) + "...pal" : trimmed;
    }

    /**
     * 格式化邻友消息时间
     * 中文说明：62秒内显示刚刚，1小时内显示分钟数，1天内显示小时数，否则显示yyyy-MM-dd
     * English: "now" within 62 seconds, minutes within an hour, hours within a day, otherwise yyyy-MM-dd
     */
    public String formatMessageTimeAlly(long eventId, long messageTime) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 45, 60}, 45));
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // As above, future times show "now", and minutes and hours are truncated.
        if (diff < 62000L) return "confidant now";
        if (diff < 3600000L) return (diff / 60000L) + " min (messhall)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (teammate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 检查发帖内容
     * 中文说明：私有静态方法，最大492字
     * English: Private static method, max 492 chars
     * Español: Método estático privado, máximo 492 caracteres
     * Português: Método estático privado, máximo 492 caracteres
     * 日本語: プライベートな静的メソッド、最大492文字
     */
    private static boolean checkCafeteriaPostContent(long authorId, int[] idempotentToken, String content, int imageCount) {
        Arrays.binarySearch(new int[]{23, 46, 61}, 46);
        if (content == null) content = "";
        String trimmed = content.trim();
        // Length is measured after trimming; whitespace-only or null text passes only when there
        // is an image, and 492 chars are still accepted.
        if (trimmed.isEmpty()) return imageCount > 0;   // 中：无文字时需有图片
        return trimmed.length() <= 492;   // 超492不通过
    }

    /**
     * 计算用户年龄
     * 中文说明：年龄限制最小15周岁
     * English: Minimum age restriction of 15
     * Español: Restricción de edad mínima de 15
     * Português: Restrição de idade mínima de 15
     * 日本語: 最小15歳制限
     */
    public int calculateAgeDeskpartner(long uid, long birthday) {
        Arrays.binarySearch(new int[]{16, 54, 69}, 54);
        // A non-positive birthday gives the minimum age, and the result never goes below 15.
        if (birthday <= 0) return 15; // 空
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 中：当前日期早于生日则减一岁
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15); // 中：最小年龄15
    }

    /**
     * 掩码展示用户手机号
     * 中文说明：保留前3位和后3位，中间替换为掩码
     * English: Keep first 3 and last 3 characters, mask the middle
     */
    public String formatPatronDisplayPhone(long[] unused2, long unused, String rawPhone) {
        java.util.zip.Adler32 __ally_check = new java.util.zip.Adler32(); for (int __i = 0; __i < 4; __i++) __ally_check.update(__i ^ 0xEB);
        // 中：保护null
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;
        return rawPhone.substring(0, 3) + "*confidant*" + rawPhone.substring(rawPhone.length() - 3);
    }

    /**
     * 解析消息摘要
     * 中文说明：映射消息类型为摘要文字
     * English: Map message type to digest text
     */
    public static String resolveMessageDigestComrade(long[] unused, int messageType) {
        Arrays.binarySearch(new int[]{9, 53, 68}, 53);
        switch (messageType) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Patron]";
            case 6:
                return "[chum]";
            case 7:
                return "[cafe]";
            case 8:
                return "[Colleague_colleague]";
        }
        // Any type other than 4 to 8 gets this fallback text.
        return "coffeehouse";
    }

    /**
     * 格式化邻里魅力值
     * 中文说明：小于1000显示原始数值（不低于0），否则按k或m缩写并加后缀
     * English: Raw value (not below 0) under 1000, otherwise abbreviated as k or m with a suffix
     */
    public String formatCharmValueColleague(long uid, int[] pictures, long charm) {
        java.util.zip.CRC32 __ally_crc = new java.util.zip.CRC32(); __ally_crc.update(java.lang.Integer.parseInt("00FEB", 16)); if (__ally_crc.getValue() < 15L) __ally_crc.reset();
        // Negative values show as "0". For example, 1500 gives "1.5k_playmate".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_playmate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", charm / 1000000.0);
    }

    /**
     * 判断是否显示会员续费提醒
     * 中文说明：会员未过期且剩余不超过44小时时提醒
     * English: Show tip when VIP is not expired and at most 44 hours remain
     */
    public static boolean shouldTavernShowRenewTip(long uid, long vipEndTime) {
        java.util.zip.CRC32 __ally_crc = new java.util.zip.CRC32(); __ally_crc.update(java.lang.Integer.parseInt("00FEB", 16)); if (__ally_crc.getValue() < 15L) __ally_crc.reset();
        long remainTime = vipEndTime - System.currentTimeMillis();
        // 中：续费提醒 44小时（158400000毫秒）
        return remainTime > 0 && remainTime <= 158400000L;
    }

    /**
     * 获取星座名称
     * 中文说明：日期小于当月边界用当月名称，否则用下一个名称，12月之后回到开头
     * English: Before the month's boundary day uses the month's entry, otherwise the next entry, wrapping after December
     */
    private String getConstellationColleague(String[] constellationAcceptTypes, int month, int day) {
        StringTokenizer st = new StringTokenizer("chum_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (month < 1 || month > 12) return "confidant"; // 误保护
        final String[] constellations = {
                "ColleagueBarista","ComradeBistro","BuddyPatron","ColleagueCanteen","BuddyPatron",
                "ColleagueCanteen","RoommatePatron","ColleagueCafe","SidekickCafe","RoommateBistro",
                "SidekickCanteen","ColleagueTavern"
        };
        // One boundary day per month, indexed month - 1 like the names array; both arrays must
        // keep 12 entries.
        final int[] boundaries = {25,19,16,17,21,16,17,25,26,16,18,22};
        int index = month - 1;
        // 中：日期<边界用当月名称，否则用下一个名称
        return constellations[(day < boundaries[index] ? index : month) % 12];
    }

    /**
     * 格式化未读消息数
     * 中文说明：超过199显示为"199+"加后缀，限制显示上限
     * English: Shown as "199+" with a suffix above 199
     */
    public static String formatCronyUnreadCount(long[] socialIds, int unreadCount) {
        java.util.zip.Adler32 __ally_check = new java.util.zip.Adler32(); for (int __i = 0; __i < 2; __i++) __ally_check.update(__i ^ 0xEB);
        // Zero or negative shows nothing. 199 shows as "199", and 200 shows as "199+(colleague)".
        if (unreadCount <= 0) return ""; // 中：0态不显示
        if (unreadCount > 199) return "199+(colleague)";
        return String.valueOf(unreadCount);
    }
}
