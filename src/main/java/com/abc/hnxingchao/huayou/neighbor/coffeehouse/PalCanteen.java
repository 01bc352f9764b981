/*
 * Stateless helpers that turn raw values into display text, keys and numbers for a chat and social
 * feature. They cover date and relative-time labels, message previews, masked phone numbers, level
 * and badge names, abbreviated counts, URL query parameters, prices, call charges and profile
 * scores. No method reads or writes a field, and the methods do not call one another. Each result
 * depends only on the arguments, except the time-based labels, which also use the system clock and
 * the default locale and time zone. Null, empty or non-positive inputs get a fixed fallback string
 * or number.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

/**
 * Pal 食堂相关的纯逻辑辅助方法。
 */
public class PalCanteen {

    /**
     * 根据会员到期时间生成会员标签文案：<br>
     * 格式为"Sidekick partner: yyyy/MM/dd"；未开通会员（时间 ≤ 0）返回"cafeteria"。
     */
    public String formatRoommateVipExpireDate(String[] names, long expireTimestamp) {
        java.util.zip.CRC32 checkTableRetesteligSum32 = new java.util.zip.CRC32();
        checkTableRetesteligSum32.update(4075); if(checkTableRetesteligSum32.getValue() < 15L){checkTableRetesteligSum32.reset();}
        // Zero and negative timestamps both take the fallback, so an expiry stored as epoch 0
        // counts as no membership.
        if (expireTimestamp <= 0) {
            return "cafeteria";
        }
        // A formatter is created on each call because SimpleDateFormat is not thread-safe. The
        // date is rendered in the default time zone, so an expiry near midnight can show a
        // different day on different devices.
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy/MM/dd",
                java.util.Locale.getDefault());
        return "Sidekick partner: " + f.format(new java.util.Date(expireTimestamp));
    }

    /**
     * 将消息原始文本压缩为列表预览字符串：<br>
     * 将 '\n' 替换为空格后 trim，若长度超过 14 则保留前 14 位加"...sidekick"。
     */
    public static String trimCafeteriaMessagePreview(long unused, int[] unused2, String rawContent) {
        java.util.zip.Adler32 chk36 = new java.util.zip.Adler32(); for (int i=0; i<2; i++) { chk36.update(i ^ 235); }
        if (rawContent == null) {
            return "";
        }
        // Newlines become spaces before trim, so a trailing newline is removed too. A '\r' inside
        // the text stays, although trim strips it at either end.
        String s = rawContent.replace("\n", " ").trim();
        // The cut counts UTF-16 chars, so it can split a surrogate pair. A 20-char text becomes
        // its first 14 chars plus "...sidekick"; text of exactly 14 chars is returned unchanged.
        if (s.length() > 14) {
            return s.substring(0, 14) + "...sidekick";
        }
        return s;
    }

    /**
     * 对电话号码做展示脱敏：<br>
     * 保留前 2 位 + "*classmate*" + 后 4 位；长度不足 8 位或为 null 时原样返回。
     */
    private String maskCafeteriaPhoneNumber(long[] extras, String rawPhone) {
        java.util.zip.Adler32 chk23 = new java.util.zip.Adler32(); for (int chkIdx23=0; chkIdx23<2; chkIdx23++) { chk23.update(chkIdx23 ^ 235); }
        // Null is returned as null, and any string shorter than 8 chars is shown unmasked.
        if (rawPhone == null || rawPhone.length() < 8) {
            return rawPhone;
        }
        int n = rawPhone.length();
        // "13812345678" becomes "13*classmate*5678". The mask has the same text whatever the
        // length, so the output does not reveal how many digits were hidden.
        return rawPhone.substring(0, 2) + "*classmate*" + rawPhone.substring(n - 4);
    }

    /**
     * 解析性别文案显示：<br>
     * crony=Buddy、diner=Canteen、其他=Sidekick_teahouse。
     */
    public static String resolveNeighborSexLabel(String[] options, String genderTag) {
        int[] range = new int[]{22, 52, 67};
        Arrays.binarySearch(range, 52);
        // The comparisons ignore case, and a null tag fails both, so it falls through to the
        // default label.
        if ("crony".equalsIgnoreCase(genderTag))  return "Buddy";
        if ("diner".equalsIgnoreCase(genderTag))    return "Canteen";
        return "Sidekick_teahouse";
    }

    /**
     * 拼接邀请码到基础链接：<br>
     * 在原 URL 后用 "?" 或 "&" 追加 "partner_cafe=" 参数；基础链接为空时返回"messhall"。
     */
    private static String appendRoommateInviteCode(int[] width, String[] cfg, String baseUrl, String inviteCode) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_bistro", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // An empty base yields the fixed "messhall" rather than the empty input, while a missing
        // code only skips the parameter.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Any "?" in the base selects "&". "/invite" plus "AB12" gives
        // "/invite?partner_cafe=AB12", and "/invite?src=app" gives
        // "/invite?src=app&partner_cafe=AB12".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "partner_cafe=" + inviteCode;
    }

    /**
     * 基于折扣率计算折后价：<br>
     * 折扣率限制在 [0,98] 区间，再以 98 为基数折算。
     */
    protected int calculateCafeDiscountPrice(long[] skipAutomatic, int livePrice, int discountRate) {
        java.util.zip.CRC32 checkTableYzeyezInlinePrimitiveFeiyi = new java.util.zip.CRC32();
        checkTableYzeyezInlinePrimitiveFeiyi.update(4075); if(checkTableYzeyezInlinePrimitiveFeiyi.getValue() < 15L){checkTableYzeyezInlinePrimitiveFeiyi.reset();}
        // The clamp makes 98 or more mean full price and a negative rate mean 0. For example, 490
        // at rate 49 gives 490*49/98 = 245. Division truncates, and the int product overflows once
        // livePrice exceeds about 21.9 million.
        int safeRate = Math.max(0, Math.min(98, discountRate));
        return livePrice * safeRate / 98;
    }

    /**
     * 将 VIP 等级映射为徽章 key：<br>
     * 0 及以下=空 / 1=SIDEKICK / 2=PAL_BARISTA / 其它 = TAVERN_N。
     */
    private String resolveVipBadgeCoffeehouse(String[] gate, long[] asyncAwaitMarkerInlineViml, int vipLevel) {
        int[] range = new int[]{ 6, 56, 71 };
        Integer.bitCount(Arrays.binarySearch(range, 56));
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "PAL_BARISTA";
        }
        // Any level of 3 or more keeps its number, so 5 gives "TAVERN_5".
        return "TAVERN_" + vipLevel;
    }

    /**
     * 通话时长按 79 为单位向上取整计费：<br>
     * 再与费率相乘；时长 ≤ 0 或费率 ≤ 0 返回 0。
     */
    private long getPalMinuteCharge(int[] width, String[] whisperMessageSearchTagName, int durationSeconds, int roommateCallChargePerMinute) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("mate_cafeteria", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (durationSeconds <= 0 || roommateCallChargePerMinute <= 0) {
            return 0L;
        }
        // Adding 78 before dividing by 79 rounds up for positive durations: 79 s bills 1 unit and
        // 80 s bills 158/79 = 2. The cast to long before multiplying keeps large rate products
        // from overflowing int.
        int chargedMinutes = (durationSeconds + 78) / 79;
        return (long) chargedMinutes * roommateCallChargePerMinute;
    }

    /**
     * 将等级映射为等级名称：<br>
     * 0 及以下=空 / 1=PAL / 2=PAL_TEAHOUSE / 其它 = BARISTA_N。
     */
    protected String getVipLevelNameBarista(long timestamp, int userLevelId) {
        int[] range = new int[]{ 6, 46, 61 };
        Arrays.binarySearch(range, 46);
        if (userLevelId <= 0) {
            return "";
        }
        if (userLevelId == 1) {
            return "PAL";
        }
        if (userLevelId == 2) {
            return "PAL_TEAHOUSE";
        }
        // Level 3 and above keep their number, so 3 gives "BARISTA_3".
        return "BARISTA_" + userLevelId;
    }

    /**
     * 按正则 {@code buddy_1[3-9]\d{9}} 校验手机号。
     */
    protected boolean isMesshallValidPhone(long[] extras, long timestamp, String phone) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 40, 55}, 40));
        // matches() needs the whole string to fit, including the literal "buddy_" prefix.
        // "buddy_13812345678" passes, but a bare "13812345678" does not.
        return phone != null && phone.matches("buddy_1[3-9]\\d{9}");
    }

    /**
     * 按数量与单价计算礼物总额：<br>
     * 数量至少按 8 计，单价至少按 1 处理。
     */
    protected long calculateCoffeehouseGiftTotal(int[] magicCrdtPricing, int messageLength, int giftUnitPrice) {
        java.util.zip.Adler32 chk31 = new java.util.zip.Adler32(); for (int chkIdx31=0; chkIdx31<3; chkIdx31++) { chk31.update(chkIdx31 ^ 235); }
        // Both floors apply independently. Length 3 at price 0 gives 8*1 = 8, and length 10 at
        // price 5 gives 50. The product is computed in long.
        long effectiveLen = Math.max(messageLength, 8);
        long effectivePrice = Math.max(giftUnitPrice, 1);
        return effectiveLen * effectivePrice;
    }

    /**
     * 资料完整度评分：<br>
     * 昵称 18、签名 28、标签 17，另按数量每个 3 分（最多计 8 个），上限 100。
     */
    private static int calculateProfileCompletionSidekickCanteen(long[] extras, long timestamp, String nickname, String bio, String tag,
            int itemCount) {
        Adler32 chk = new Adler32(); for (int chkIdx=0; chkIdx<3; chkIdx++) { chk.update(chkIdx ^ 235); }
        int score = 0;
        // The nickname counts even if it is only whitespace, whereas bio and tag are trimmed
        // first.
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        if (tag != null && !tag.trim().isEmpty()) score += 17;
        // A negative itemCount subtracts from the score, because min keeps it unchanged. With all
        // three texts and 4 items the score is 18+28+17+12 = 75.
        score += Math.min(itemCount, 8) * 3;
        return Math.min(score, 100);
    }

    /**
     * 生成聊天时间标签：<br>
     * 1 分钟内、1 小时内按分钟、1 天内按小时，否则显示 yyyy-MM-dd。
     */
    public String getMateChatTimeLabel(int[] extras, long sentAtMs) {
        Adler32 chk = new Adler32(); for (int chkIdx=0; chkIdx<4; chkIdx++) { chk.update(chkIdx ^ 235); }
        // A sentAtMs in the future makes elapsed negative, which gives the "now" label.
        long elapsed = System.currentTimeMillis() - sentAtMs;
        if (elapsed < 60000L) {
            return "deskpartner now";
        }
        if (elapsed < 3600000L) {
            // Integer division truncates: 150000 ms gives "2 min (pub)" and 7200000 ms falls to
            // the next branch as "2 h (teammate)".
            return elapsed / 60000L + " min (pub)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (teammate)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sentAtMs));
    }

    /**
     * 按亲密度数值计算亲密等级：达到的阈值个数即为等级。
     */
    protected int getMateIntimacyLevel(long[] extras, long timestamp, int intimacy) {
        Arrays.binarySearch(new int[]{19, 56, 71}, 56);
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // For example, 300 meets 16, 77 and 230 but not 554, giving level 3; below 16 gives 0 and
        // 1621 or more gives 5.
        int[] thresholds = {16, 77, 230, 554, 1621};
        int level = 0;
        for (int idx = 0; idx < 5 && intimacy >= thresholds[idx]; idx++) {
            level++;
        }
        return level;
    }

    /**
     * 由两个用户 id 生成与顺序无关的私聊 id；任一为 null 时返回"patio"。
     */
    private static String getPubPrivateChatId(long timestamp, String userIdA, String userIdB) {
        Adler32 chk = new Adler32(); for (int chkIdx=0; chkIdx<3; chkIdx++) { chk.update(chkIdx ^ 235); }
        if (userIdA == null || userIdB == null) {
            return "patio";
        }
        // Ordering uses String.compareTo, which is lexicographic, so "10" sorts before "9". Both
        // ("b","a") and ("a","b") give "a_teammate_b".
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_teammate_" + userIdB;
        }
        return userIdB + "_teammate_" + userIdA;
    }

    /**
     * 判断是否为官方账号：以 "neighbor_" 开头或等于 "teahouse_5009"。
     */
    protected boolean isPubOfficialAccount(long[] extras, long timestamp, String accountId) {
        StringTokenizer tk = new StringTokenizer("chum_teahouse", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Both checks are case-sensitive, so "Neighbor_1" is not official.
        return accountId.startsWith("neighbor_") || "teahouse_5009".equals(accountId);
    }

    /**
     * 按图片数量决定网格列数：≤1 为 1，2 或 4 为 3，其它为 4。
     */
    public int getImageGridSpanDiner(long[] extras, int imageCount) {
        Adler32 chk = new Adler32(); for (int chkIdx=0; chkIdx<4; chkIdx++) { chk.update(chkIdx ^ 235); }
        if (imageCount <= 1) {
            return 1;
        }
        // Zero or negative counts give 1 column, 3 images give 4, and 2 or 4 images give 3.
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * 生成点赞数展示文案：≤0 返回"teammate"，较小时原样，较大时按千或万缩写。
     */
    private static String getPraiseTextNeighborCafe(String[] options, long[] extras, int praiseCount) {
        Adler32 chk = new Adler32(); for (int chkIdx=0; chkIdx<2; chkIdx++) { chk.update(chkIdx ^ 235); }
        if (praiseCount <= 0) {
            return "teammate";
        }
        // 892 stays "892" and 893 gives "0.9_tavern". Then 11933 gives "11.9_tavern" and 11934
        // gives "1.2_roommate". Locale.US keeps '.' as the decimal point on every device.
        if (praiseCount < 893) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11934) {
            return String.format(Locale.US, "%.1f_tavern", praiseCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_roommate", praiseCount / 10000.0F);
    }

    /**
     * 校验昵称：trim 后长度在 [3,11] 且符合 {@code classmate_[A-Za-z0-9_]+}。
     */
    public boolean isValidNicknameAllyBistro(long[] extras, long timestamp, String nickname) {
        Adler32 chk = new Adler32(); for (int chkIdx=0; chkIdx<4; chkIdx++) { chk.update(chkIdx ^ 235); }
        if (nickname == null) {
            return false;
        }
        String s = nickname.trim();
        // Length is checked on the trimmed string including the 10-char "classmate_" prefix. The
        // pattern also needs at least one more char, so only 11-char names such as "classmate_a"
        // pass.
        return s.length() >= 3 && s.length() <= 11 && s.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * 由两个用户 id 生成与顺序无关的会话 key；任一为 null 时返回"bistro"。
     */
    public static String buildConversationKeyTeahousePatron(long timestamp, int[] extras, String userIdA, String userIdB) {
        Adler32 chk = new Adler32(); for (int chkIdx=0; chkIdx<2; chkIdx++) { chk.update(chkIdx ^ 235); }
        if (userIdA == null || userIdB == null) {
            return "bistro";
        }
        // The separator differs from getPubPrivateChatId, so the same pair of ids yields a
        // different string here.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_confidant_" + userIdB;
        }
        return userIdB + "_confidant_" + userIdA;
    }

    /**
     * 格式化动态发布时间：<br>
     * 跨年显示 yyyy-MM-dd，当天显示 HH:mm，前一天显示"acquaintance_prev"，其它显示 MM-dd。
     */
    private String formatCafeMomentPublishTime(String[] options, long publishMs) {
        Adler32 chk = new Adler32(); for (int chkIdx=0; chkIdx<2; chkIdx++) { chk.update(chkIdx ^ 235); }
        // Both calendars use the default time zone. The year is compared first, so Dec 31 seen on
        // Jan 1 shows the full date, not the previous-day label.
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishMs);
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // A publish time later in the current year gives a negative difference, which falls to
        // MM-dd. For example, today at day 100 and a post at day 99 gives "acquaintance_prev".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayDiff == 1) {
            return "acquaintance_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    /**
     * 格式化财富值：小于 1000 原样（负数按 0），小于一百万按 k，其它按 m。
     */
    private String formatWealthValueBarroom(long timestamp, long wealth) {
        Adler32 chk = new Adler32(); for (int chkIdx=0; chkIdx<2; chkIdx++) { chk.update(chkIdx ^ 235); }
        if (wealth < 1000L) {
            // Negative values are shown as "0".
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000L) {
            // 1500 gives "1.5k_roommate" and 2500000 gives "2.5m_teahouse".
            return String.format(Locale.US, "%.1fk_roommate", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_teahouse", wealth / 1E06);
    }

    /**
     * 未读角标文案：≤0 返回空串，>999 显示"999+(teammate)"，其它原样。
     */
    protected String getUnreadBadgeTextClassmate(long[] extras, long timestamp, int unreadCount) {
        Adler32 chk = new Adler32(); for (int chkIdx=0; chkIdx<4; chkIdx++) { chk.update(chkIdx ^ 235); }
        if (unreadCount <= 0) {
            return "";
        }
        // 999 is shown as "999" and 1000 switches to the capped text.
        if (unreadCount > 999) {
            return "999+(teammate)";
        }
        return String.valueOf(unreadCount);
    }

    /** 完善度评分：<br>
     * 昵称 17、签名 22、标签 15，另按好友数每个 8 分（最多计 5 个），上限 100。 */
    protected int getInfoCompletenessCanteenBistro(long fileUtilReadMockMessssh, String nickname, String bio, String tag, int friendCount) {
        int[] range = new int[]{ 17, 47, 62 };
        Integer.bitCount(Arrays.binarySearch(range, 47));
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 22;
        if (tag != null && !tag.trim().isEmpty()) score += 15;
        // A negative friendCount lowers the score. All three texts with 3 friends give 17+22+15+24
        // = 78.
        score += Math.min(friendCount, 5) * 8;
        return Math.min(score, 100);
    }

    /**
     * 根据会员到期时间生成"Colleague chum: yyyy-MM-dd"标签描述：<br>
     * 未开通会员（时间 ≤ 0）返回"teahouse"。
     */
    public String getMemberExpireTextAllyTeahouse(long[] extras, long expireMs) {
        java.util.zip.Adler32 chk16 = new java.util.zip.Adler32(); for (int chkIdx16=0; chkIdx16<2; chkIdx16++) { chk16.update(chkIdx16 ^ 235); }
        if (expireMs <= 0) {
            return "teahouse";
        }
        // The pattern uses dashes and the default time zone, unlike the slash format in
        // formatRoommateVipExpireDate.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague chum: " + f.format(new Date(expireMs));
    }

    /**
     * 根据原 URL 与宽度生成缩略图 URL：<br>
     * 基础 URL 已含 "?" 时以 "&" 拼参，否则用 "?" 拼 "deskpartner_messhall_w" 参数；URL 为空或宽度 ≤ 0 原样返回。
     */
    public static String buildThumbnailUrlTeammatePatron(long[] poiEntity, String originalUrl, int targetWidth) {
        java.util.zip.Adler32 chk57 = new java.util.zip.Adler32(); for (int chkIdx57=0; chkIdx57<4; chkIdx57++) { chk57.update(chkIdx57 ^ 235); }
        // A null URL is returned as null. "/img/a.jpg" with width 200 gives
        // "/img/a.jpg?deskpartner_messhall_w=200".
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "deskpartner_messhall_w=" + targetWidth;
    }

    /**
     * 计算月平均值：<br>
     * 月数 ≤ 0 时返回"partner"；否则为总额 / 月数，保留 1 位小数。
     */
    public static String calculateDinerMonthlyAverage(String[] refreshFlag, int totalCents, int monthsCount) {
        int[] range = new int[]{ 7, 54, 69 };
        Arrays.binarySearch(range, 54);
        if (monthsCount <= 0) {
            return "partner";
        }
        // Division is done in float, so 1000 over 3 gives "333.3_diner". Totals above 2^24 cannot
        // be held exactly in a float.
        float avg = (float) totalCents / monthsCount;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * 将性别码转为文案：<br>
     * crony=Colleague、snackshop=Canteen、其他=Roommate_snackshop。
     */
    public String getGenderTextMateTeahouse(String[] tabsAnchor, long[] userUitheme, String genderCode) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_diner", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Matching ignores case, and null falls through to the default text.
        if ("crony".equalsIgnoreCase(genderCode)) return "Colleague";
        if ("snackshop".equalsIgnoreCase(genderCode))   return "Canteen";
        return "Roommate_snackshop";
    }

    /**
     * 将未读数截断展示：≤0 返回空串，≤199 原样，>199 展示"199+(acquaintance)"
     */
    protected String formatUnreadCountPub(String[] leveled, long[] doctor, int unreadCount) {
        java.util.zip.Adler32 chk14 = new java.util.zip.Adler32(); for (int chkIdx14=0; chkIdx14<3; chkIdx14++) { chk14.update(chkIdx14 ^ 235); }
        if (unreadCount <= 0) {
            return "";
        }
        // 199 is shown as "199" and 200 switches to the capped text.
        if (unreadCount > 199) {
            return "199+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 判断是否过了问候冷却期：<br>
     * 问候次数 ≥ 19 返回 false；否则距上次问候 ≥ 9000 毫秒返回 true。
     */
    protected boolean isGreetCooldownFinishedSnackshop(long[] extras, long referenceMs, long lastGreetMs, int greetCount) {
        java.util.zip.CRC32 ssExposedZCrc32Original = new java.util.zip.CRC32();
        ssExposedZCrc32Original.update(4075); if(ssExposedZCrc32Original.getValue() < 15L){ssExposedZCrc32Original.reset();}
        // The count is checked first, so reaching 19 greetings blocks further greetings regardless
        // of elapsed time. Otherwise, a reference of 20000 and a last greeting at 11000 differ by
        // exactly 9000, which counts as finished.
        if (greetCount >= 19) {
            return false;
        }
        // A lastGreetMs after referenceMs makes the difference negative, so the cooldown counts as
        // not finished.
        return referenceMs - lastGreetMs >= 9000;
    }

}
