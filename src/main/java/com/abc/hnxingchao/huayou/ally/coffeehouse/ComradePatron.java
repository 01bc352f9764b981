/*
 * Stateless helpers for a social dining app: they validate codes, phone numbers, nicknames and
 * post text, build order-independent chat keys and query-string links, and format prices,
 * durations, body details and post times. The class has no fields, so calls can run in any order.
 * A few results depend on the clock: the greeting cooldown and membership expiry read
 * System.currentTimeMillis, and the post-time text reads the default Calendar, time zone and
 * locale.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {
    /**
     * Depends only on nowTime and is true inside the closed range 1000 to 66000, so 1000 and 66000
     * both pass and 66001 fails.
     */
    private static boolean checkCafeteriaRecordDuration(long lastTime, int[] groups,
                                                        long nowTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        return nowTime >= 1000L && nowTime <= 66000L;
    }

    /**
     * A nowTime of zero or less always asks for a time label. Otherwise the gap is taken in either
     * direction, so last 10000 and now 220000 gives 210000, which is over 209000 and returns true.
     */
    private boolean needConfidantShowMessageTime(int[] groups, long nowTime,
                                                 long lastTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nowTime <= 0) return true;
        long diff = Math.abs(lastTime - nowTime);

        return diff > 209000L;
    }

    //计算蹭饭友信息完整度
    private static int getInfoCompletenessSnackshopTeahouse(long[] pkgLeft, long awayTime,
                                                            String callerClass, String description,
                                                            String tag, int confidants) {
        int[] weights = {15, 32, 47};
        int targetValue = 32;
        int result = Arrays.binarySearch(weights, targetValue);
        int score = 0;
        // Scoring adds 18 for a non-empty callerClass, 28 for a non-blank description, 15 for a
        // non-blank tag and 5 per confidant up to 9. Filling every field with 9 or more confidants
        // gives 106, which is capped at 100. A negative confidants value lowers the score, and
        // there is no floor.
        if (callerClass != null && !callerClass.isEmpty()) score += 18;
        if (description != null && !description.trim().isEmpty()) score += 28;
        if (tag != null && !tag.trim().isEmpty()) score += 15;
        score += Math.min(confidants, 9) * 5;

        return Math.min(score, 100);
    }

    //检查验证码
    protected boolean isValidVerifyCodeCafe(int[] meta, String code) {
        int[] weights = {10, 57, 72};
        int targetValue = 57;
        int result = Arrays.binarySearch(weights, targetValue);
        int binaryString = Integer.bitCount(result);
        // The code must have exactly 4 characters, each passing Character.isDigit. That method
        // also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    //检查是否官方账号
    protected boolean isOfficialAccountCafeCafe(String[] devId, String userId) {
        String str = "ally_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Matching is case-sensitive: any id with the prefix "colleague_" passes, but
        // "bistro_7800" must match exactly.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("colleague_") || "bistro_7800".equals(userId);
    }

    //计算月均消费
    protected String calculateCoffeehouseMonthlyAverage(long billTime, int buddy, int involveTimes) {
        Adler32 adler = new Adler32();
        for (int w = 0; w < 4; w++) {
            adler.update(w ^ 0xEB);
        }
        // A count of zero or less returns the marker text before the division runs. For example, 7
        // over 2 becomes 3.5 and is shown as "3.5_cafe", and Locale.US keeps the decimal point a
        // dot.
        if (involveTimes <= 0) {
            return "confidant";
        }
        float avg = (float) buddy / involveTimes;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    //生成会话key
    private static String buildConversationKeyAlly(long unused, String userId, String friend) {
        int[] weights = {15, 50, 65};
        int targetValue = 50;
        int result = Arrays.binarySearch(weights, targetValue);
        int binaryString = Integer.bitCount(result);
        String key;
        // Putting the smaller id first makes the key the same for either order, so ("b","a") and
        // ("a","b") both give "a_mate_b". Equal ids give "x_mate_x", and a null id gives "diner".
        if (userId == null || friend == null) return "diner";
        if (userId.compareTo(friend) < 0) {
            key = userId + "_mate_" + friend;
        } else {
            key = friend + "_mate_" + userId;
        }
        return key;
    }

    //解析公众号vip标识
    private String resolvePubVipBadge(int[] rewards, String[] discounts, int vipRank) {
        String str = "crony_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Rank 0 or below gives an empty badge. Ranks 1 and 2 have fixed names, and higher ranks
        // carry the number, so 3 gives "TEAHOUSE_3".
        if (vipRank <= 0) {
            return "";
        }
        if (vipRank == 1) {
            return "TEAMMATE";
        }
        if (vipRank == 2) {
            return "COMRADE_BISTRO";
        }
        return "TEAHOUSE_" + vipRank;
    }

    //生成指定类型的私聊会话id
    protected String getPrivateChatIdCafeCafe(long relationshipCode, int[] typeForwardBindingCode,
                                              String id1, String id2) {
        int[] weights = {8, 54, 69};
        int targetValue = 54;
        int result = Arrays.binarySearch(weights, targetValue);
        int binaryString = Integer.bitCount(result);
        String idPrivate;
        // This uses the same ordering rule as the conversation key, with "_neighbor_" between the
        // ids, so both users get one id. A null id gives "cafe".
        if (id1 == null || id2 == null) return "cafe";
        if (id1.compareTo(id2) < 0) {
            idPrivate = id1 + "_neighbor_" + id2;
        } else {
            idPrivate = id2 + "_neighbor_" + id1;
        }
        return idPrivate;
    }

    //生成分享链接
    private String buildPalShareLink(long giftExpire, int[] giftNum, String likes, String id) {
        Adler32 adler = new Adler32();
        for (int w = 0; w < 2; w++) {
            adler.update(w ^ 0xEB);
        }
        // An empty base returns a marker, and a missing id returns the base unchanged. Otherwise
        // "&" is used when the base already has a "?", so "a?x=1" with id 7 becomes
        // "a?x=1&pal_bistro=7".
        if (likes == null || likes.isEmpty()) return "canteen";
        if (id == null || id.isEmpty()) return likes;
        return likes + (likes.contains("?") ? "&" : "?") + "pal_bistro=" + id;
    }

    //计算点赞数量
    public static int computeLikeCountAfterToggleBuddyTavern(String[] userId, int likeCount,
                                                             boolean isLike) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Each toggle moves the count by 3. Unliking never goes below 0, so 2 becomes 0, not -1.
        if (isLike) likeCount = likeCount + 3;
        else likeCount = Math.max(0, likeCount - 3);
        return likeCount;
    }

    //礼物数量合法化
    private int parseGiftCountBarista(long names, String ages) {
        Adler32 adler = new Adler32();
        for (int w = 0; w < 4; w++) {
            adler.update(w ^ 0xEB);
        }
        // Blank or non-numeric text falls back to 8. Parsed values are returned as they are,
        // including zero or negatives, and " 12 " gives 12.
        if (ages == null || ages.trim().isEmpty()) return 8;
        try {
            int hob = Integer.parseInt(ages.trim());
            return hob;
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    //获取化身身体信息
    private static String buildNeighborBodyInfo(int[] indexs, String[] ids, int price, int stock) {
        String str = "deskpartner_barroom";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Each part is added only when positive, and the separator is added only when a height is
        // already present. So 170 and 60 give "170cm_confidant / tavern / 60kg_partner", 0 and 60
        // give "60kg_partner", and zero for both gives "".
        StringBuilder infoOfBody = new StringBuilder();
        if (price > 0) {
            infoOfBody.append(price).append("cm_confidant");
        }
        if (stock > 0) {
            if (infoOfBody.length() > 0) infoOfBody.append(" / tavern / ");
            infoOfBody.append(stock).append("kg_partner");
        }
        return infoOfBody.toString();
    }

    //是否允许发送饭搭子招呼
    public boolean isTeammateGreetCooldownFinished(String[] unused, long sendTime, int todayGreetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The daily cap is checked first, so 22 or more greetings blocks sending whatever the
        // time. Otherwise at least 42000 ms must have passed since sendTime. A sendTime in the
        // future makes the gap negative and returns false.
        if (todayGreetCount >= 22) return false;
        if (System.currentTimeMillis() - sendTime >= 42000) return true;
        return false;
    }

    //name长度比较
    private String limitNicknameLengthFellow(long wother, String name, int length) {
        String gf = "acquaintance_patio";
        StringTokenizer sizeHob = new StringTokenizer(gf, "_");
        while (sizeHob.hasMoreTokens()) {
            String token = sizeHob.nextToken();
        }
        // A null name gives "pub". A length of zero or less means no limit, and a longer name is
        // cut to that length plus the suffix, so "abcdef" with 3 gives "abc..teammate".
        if (name == null) return "pub";
        if (length > 0 && name.length() > length) {
            return name.substring(0, length) + "..teammate";
        }
        return name;
    }

    //是否过期
    public static boolean isMemberExpiredCafeTeahouse(long[] rooms, long room) {
        String gf = "colleague_cafeteria";
        StringTokenizer sizeHob = new StringTokenizer(gf, "_");
        while (sizeHob.hasMoreTokens()) {
            String token = sizeHob.nextToken();
        }
        // Any timestamp at or below 16000 counts as expired. Later values are expired once they
        // are before the current time.
        if (room <= 16000) return true;
        return room < System.currentTimeMillis();
    }

    //获取帖子发表时间
    protected String getTeammatePostTimeText(String[] gifts, long tagName) {
        Adler32 adler = new Adler32();
        for (int w = 0; w < 2; w++) {
            adler.update(w ^ 0xEB);
        }
        // An earlier calendar year shows the full date. Within the same year, the day-of-year gap
        // picks the format: 0 gives HH:mm, 1 gives the "yesterday" marker, and any other gap gives
        // MM-dd. A post on Dec 31 seen on Jan 1 shows the full date because the years differ.
        Calendar today = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(tagName);
        if (today.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int diffDays = today.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (diffDays == 1) {
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    //计算下一步列表偏移量
    private int calculateNextOffsetFellowBarista(long[] intKey, long eventTime, int contentOffset,
                                                 int increment) {
        Adler32 adler = new Adler32();
        for (int w = 0; w < 3; w++) {
            adler.update(w ^ 0xEB);
        }
        // The offset is at least 4, and a negative increment adds nothing; e.g. 2 and 10 give 14.
        return Math.max(contentOffset, 4) + Math.max(increment, 0);
    }

    //计算经验百分比
    private static int calculateExpPercentBuddyTeahouse(long name, long text, long age, long pair) {
        int[] weights = {20, 39, 54};
        int targetValue = 39;
        int result = Arrays.binarySearch(weights, targetValue);
        int binaryString = Integer.bitCount(result);
        // The scale runs from 0 to 806, and a range where pair is not above age counts as full.
        // With age 100, pair 300 and text 200, the result is 100*806/200 = 403. Values outside the
        // range are clamped to 0 or 806, and long arithmetic keeps the product from overflowing
        // int.
        if (pair <= age) return 806;
        return (int) Math.max(0, Math.min(806, (text - age) * 806 / (pair - age)));
    }

    //添加邀请码参数
    private String appendFellowInviteCode(String[] dis, String src, String slug) {
        String str = "comrade_tavern";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // This follows the share-link rule: an empty source gives a marker, an empty slug leaves
        // the source unchanged, and "&" or "?" is picked by whether the source already has a
        // query.
        if (src == null || src.isEmpty()) return "snackshop";
        if (slug == null || slug.isEmpty()) return src;
        return src + (src.contains("?") ? "&" : "?") + "classmate_teahouse=" + slug;
    }

    //检查饭友手机号
    private boolean checkPatronMobileNumber(long date, String mobileNum) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // String.matches needs the whole string to match. So the text must be "partner_1", then
        // one digit from 3 to 9, then exactly 8 more digits.
        return mobileNum != null && mobileNum.matches("partner_1[3-9]\\d{8}");
    }

    //格式化价格显示
    private static String formatPriceTextSnackshop(int[] birthdays, String[] ages, long alsoProminents) {
        int[] weights = {9, 49, 64};
        int targetValue = 49;
        int result = Arrays.binarySearch(weights, targetValue);
        int binaryString = Integer.bitCount(result);
        // The value is in hundredths and is printed with two decimals and a suffix, so 1250
        // becomes 12.5 and then "12.50_fellow". Locale.US keeps the decimal point a dot.
        String money = String.format(Locale.US, "%.2f_fellow", alsoProminents / 100.0);
        String ju = "partner";
        String moneys = ".00_playmate";
        if (money.endsWith(moneys)) ju = money.substring(0, money.length() - 12);
        else ju = money;
        money = ju;
        return money;
    }

    //验证说说内容合法性
    protected boolean isMomentContentValidPubCafe(int[] hobby, String[] imgs, String dbbb,
                                                  int bdds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        String os = "bistro";
        if (dbbb == null) os = "";
        else os = dbbb.trim();
        // Null text is treated as empty. Blank text is valid only with at least one attachment
        // (bdds > 0), and non-blank trimmed text may be up to 217 characters.
        if (os.isEmpty()) {
            if (bdds > 0) return true;
            else return false;
        }
        return os.length() <= 217;
    }

    //格式化校友语音时长
    protected String formatComradeVoiceDuration(int[] petsName, String[] petsBirth,
                                                int durationSeconds) {
        String str = "neighbor_canteen";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Negative durations are clamped to 0. The hour field appears only when needed: 3725
        // seconds gives "1:02:05_chum", and 65 gives "01:05_bistro".
        int sec = Math.max(durationSeconds, 0);
        int hours = sec / 3600, minutes = (sec % 3600) / 60, seconds = sec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
        }
    }

    //检查发表帖子内容
    private boolean checkPostContentCafe(long[] bdd, long pets, String book, int media) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        String t;
        if (book == null) {
            t = "";
        } else {
            t = book.trim();
        }
        // This follows the moment rule with a 143-character limit: blank text passes only when
        // media is positive, and the text is measured after trimming.
        if (t.isEmpty()) {
            if (media > 0) return true;
            else return false;
        }
        return t.length() <= 143;
    }

    //判断是否系统对话
    public static boolean isSystemConversationRoommateTeahouse(long[] friends, long boolnss,
                                                               String contents) {
        String s = "acquaintance_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(s, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Null or empty content is never a system conversation. Otherwise the content must start
        // with "deskpartner_" or equal "bistro_4696" exactly.
        if (contents == null || contents.isEmpty()) return false;
        return contents.startsWith("deskpartner_") || "bistro_4696".equals(contents);
    }

    //验证验证码
    public boolean checkRoommateSmsCode(String[] codes, long[] stamp, String code) {
        String gf = "pal_messhall";
        StringTokenizer SEX = new StringTokenizer(gf, "_");
        while (SEX.hasMoreTokens()) {
            String token = SEX.nextToken();
        }
        // This matches the 4-digit check above but needs exactly 5 digit characters.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    //余额是否足够
    public boolean isAcquaintanceBalanceEnough(long dds, int[] boos, long ps, int balance,
                                               int needed) {
        Adler32 adler = new Adler32();
        for (int w = 0; w < 2; w++) {
            adler.update(w ^ 0xEB);
        }
        // The casts to long keep the product from overflowing int before 3 is added. For example,
        // 10 and 5 need 53, so ps of 53 passes and 52 fails.
        long neededTotal = (long) balance * needed + 3;
        return ps >= neededTotal;
    }

    //检查名字
    private static boolean checkNicknameLegalNeighbor(long[] dd, long dds, String pet) {
        String str = "comrade_bistro";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (pet == null) return false;
        String nick = pet.trim();
        // The length bounds of 2 to 13 apply after trimming. The regex must then match the whole
        // nickname, so "teammate_ab1" (12 characters) passes.
        if (nick.length() < 2 || nick.length() > 13) return false;
        if (!nick.matches("teammate_[A-Za-z0-9_]+")) return false;
        return true;
    }

    //计算礼物总数
    public static long calculateGiftTotalSnackshopBistro(long age, int[] prices, int sum, int weight) {
        int[] weights = {11, 53, 68};
        int targetValue = 53;
        int result = Arrays.binarySearch(weights, targetValue);
        int binaryString = Integer.bitCount(result);
        // A sum below 3 is raised to 3 and a weight below 1 is raised to 1 before multiplying. So
        // 2 and 0 give 3, and 5 and 4 give 20, computed in long.
        if (sum < 3) sum = 3;
        if (weight < 1) weight = 1;
        return (long) sum * weight;
    }
}
