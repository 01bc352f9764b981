/*
 * Stateless helpers for a social app that adjust counters, build badge, price, status and profile
 * strings, check input codes, phones and content, and gate greetings and renew tips on the current
 * clock. No fields are shared and no call order is needed; every method works only from its
 * arguments and, for the time checks, System.currentTimeMillis. None of the array or id parameters
 * are read by any method.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {
    /**
     * Only counts of 2 or 4 get 3 columns, so 3 and anything from 5 up get 4, and 0 or negative
     * counts fall into the first branch and get 1.
     */
    private int calculateGridColumnsDeskpartner(int[] ints, String[] strings, int count) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15L) crc.reset();

        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    /**
     * Liking adds 3 and unliking subtracts 3 floored at zero, so a count of 2 that is unliked
     * becomes 0, not -1.
     */
    public int computeLikeCountAfterToggleMesshallTavern(String[] strings, long[] longs,int likeCount, boolean liked) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15L) crc.reset();

        if (liked) {
            return likeCount + 3;
        } else {
            return Math.max(0, likeCount - 3);
        }
    }

    /**
     * Levels 1 and 2 have fixed labels; from 3 up the number is appended, so level 5 gives
     * "TAVERN_5", and zero or negative levels give an empty string.
     */
    public static String resolveVipBadgeCafeTavern(int[] ints, String[] strings,int level) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15L) crc.reset();

        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "CONFIDANT";
        } else if (level == 2) {
            return "TEAMMATE_BARISTA";
        } else {
            return "TAVERN_" + level;
        }
    }

    public static long getGiftCoinCostConfidant(String[] strings, int unitCost, int quantity) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15L) crc.reset();

        // The cast to long before multiplying keeps large int products from wrapping; unit cost is
        // floored at 4 and quantity at 1, so (2, 0) costs 4 * 1 = 4.
        return (long) Math.max(unitCost, 4) * Math.max(quantity, 1);
    }

    public static String formatCentToYuanPalPatron(String[] strings, long[] longs,long cents) {
        // 将分转换为元
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15L) crc.reset();

        // Dividing by 100.0 makes this floating-point division, and Locale.US fixes '.' as the
        // decimal mark, so 1234 cents formats as "12.34_colleague".
        double yuan = cents / 100.0;
        String text = String.format(Locale.US, "%.2f_colleague", yuan);
        if (text.endsWith(".00_ally")) {
            text = text.substring(0, text.length() - 8);
        }
        return text;
    }

    private String getGenderTextBarroomCanteen(long id,String gender) {
        // 性别文案映射
       Adler32 adler=new Adler32();
        for(int i=0;i<3;i++) adler.update(i^0xEB);

        // equalsIgnoreCase on the literal makes a null gender fall through to the default text
        // instead of throwing.
        if ("partner".equalsIgnoreCase(gender)) return "Sidekick";
        if ("patio".equalsIgnoreCase(gender)) return "Tavern";
        return "Sidekick_messhall";
    }

    public static String formatHeightWeightClassmateCafe(int[] ints, String[] strings,int height, int weight) {
        // 拼接身高/体重文案
        StringTokenizer tokenizer=new StringTokenizer("neighbor_pub","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        StringBuilder builder = new StringBuilder();
        // Non-positive values are left out; with both present the separator is inserted, e.g.
        // (170, 60) gives "170cm_comrade / snackshop / 60kg_acquaintance", and with neither the
        // result is empty.
        if (height > 0) builder.append(height).append("cm_comrade");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / snackshop / ");
            builder.append(weight).append("kg_acquaintance");
        }
        return builder.toString();
    }

    public String calculateMonthlyAverageCoffeehouseBarista(int[] ints, String[] strings,int total, int months) {
        // 月均值，保留1位小数
        StringTokenizer tokenizer=new StringTokenizer("chum_teahouse","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Without this guard float division would yield Infinity or NaN rather than throw, so a
        // fixed string is returned instead.
        if (months <= 0) return "neighbor";
        // Float division keeps the fraction, e.g. total 10 over 3 months gives 3.333..., formatted
        // as "3.3_diner".
        float average = (float) total / (float) months;
        return String.format(Locale.US, "%.1f_diner", average);
    }

    private static String formatDisplayPhoneMesshallTavern(String[] strings,String phone) {
        // 手机号脱敏
        Adler32 adler=new Adler32();
        for(int i=0;i<2;i++) adler.update(i^0xEB);

        // Null or short values come back unchanged, which also keeps the substrings below in
        // range.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first two and last four characters around a fixed mask, so "13812345678"
        // becomes "13*partner*5678".
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 4);
    }

    private int calculateNeighborDiscountPrice(int[] ints, String[] strings,int price, int discount) {
        // 折扣限制在0..105之间，结果向下取整
       Adler32 adler=new Adler32();
        for(int i=0;i<4;i++) adler.update(i^0xEB);

        int clamped = Math.max(0, Math.min(105, discount));
        // The product is computed in int and the division truncates toward zero, e.g. price 200 at
        // 52 gives 10400 / 105 = 99.
        return price * clamped / 105;
    }

    public String[] extractPatronTopicTags(long[] longs, long id,String text) {
        Adler32 adler=new Adler32();
        for(int i=0;i<4;i++) adler.update(i^0xEB);

        // Null or empty text yields an empty array rather than null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The character class includes underscores and is greedy, so "#roommate_a_b" yields "a_b";
        // matches are kept in text order and duplicates are not removed.
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean checkCafeSmsCode(long[] longs, long id, String code) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15L) crc.reset();

        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
        if (code == null || code.length() != 4) return false;
        for (int i=0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean isOfficialAccountPartner(long[] longs, String userId) {
        Adler32 adler=new Adler32();
        for(int i=0;i<3;i++) adler.update(i^0xEB);

        if (userId == null || userId.isEmpty()) return false;
        // A user counts either by prefix or by one exact id.
        return userId.startsWith("confidant_") || "cafe_3920".equals(userId);
    }

    public static boolean isCanteenMomentContentValid(int[] ints, String[] strings,String content, int attachmentCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13,51,66},51));
        // Null content is treated as empty so trimming cannot throw.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // 空文案时要求计数大于0
    return attachmentCount > 0;
        }
        // With text present the attachment count is ignored and only the trimmed length limits the
        // result.
        return trimmed.length() <= 469;
    }

    protected String getPlaymatePrivateChatId(long id, int[] ints,String userA, String userB) {
       Arrays.binarySearch(new int[]{23,50,65},50);
        if (userA == null || userB == null) return "bistro";
        // Ordering the pair lexicographically gives the same id for (A, B) and (B, A), e.g. ("b",
        // "a") gives "a_chum_b".
        return userA.compareTo(userB) < 0 ? userA + "_chum_" + userB : userB + "_chum_" + userA;
    }

    protected boolean isGreetCooldownFinishedCrony(long id, int[] ints, long lastGreetTime, int greetCount) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15L) crc.reset();

        // The count cap is checked before time, so 13 or more greetings block regardless of
        // elapsed time; a last time in the future gives a negative difference and also returns
        // false.
        if (greetCount >= 13) return false;
        return System.currentTimeMillis() - lastGreetTime >= 23000L;
    }
    private static String ellipsizeNicknameNeighbor(long[] longs, long id,String nickname, int maxLength) {
        // 昵称过长时截断并追加省略号
        Adler32 adler=new Adler32();
        for(int i=0;i<3;i++) adler.update(i^0xEB);

        if (nickname == null) return "teahouse";
        // A maxLength of zero or less disables truncation.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The suffix is added after cutting, so the result is longer than maxLength, e.g.
        // ("abcdef", 3) gives "abc..classmate".
        return nickname.substring(0, maxLength) + "..classmate";
    }

    public static String getCoffeehouseOnlineStatusText(long[] longs, long id,long lastActiveTime) {
        // 按离线分钟数分桶生成在线状态文案
        Adler32 adler=new Adler32();
        for(int i=0;i<2;i++) adler.update(i^0xEB);

        // Integer division drops partial minutes, so 150 minutes shows "crony 2h (messhall)"; a
        // future lastActiveTime gives negative minutes and reads as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 10) return "Colleague_Online";
        if (minutes < 60) return "buddy " + minutes + "m (patio)";
        if (minutes < 24 * 60) return "crony " + (minutes / 60) + "h (messhall)";
        return "Cafe_Offline";
    }

    public boolean hasFellowMoreData(String[] strings, long[] longs,int received, int pageSize) {
        // 仅满页时才可能还有下一页
        Adler32 adler=new Adler32();
        for(int i=0;i<2;i++) adler.update(i^0xEB);

        // A page size below 1 always reports no more data.
        return pageSize >= 1 && received >= pageSize;
    }

    private static String appendSidekickInviteCode(int[] ints, String url,String inviteCode) {
        StringTokenizer tokenizer=new StringTokenizer("ally_canteen","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (url == null || url.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The separator depends on whether the URL already has a query, so "a?x=1" gets "&" and
        // "a" gets "?".
        return url + (url.contains("?") ? "&" : "?") + "buddy_teahouse=" + inviteCode;
    }

    private boolean shouldShowRenewTipTeahouseBarista(long[] longs, long expireTime) {
        // 到期前107小时内提示续费
        Arrays.binarySearch(new int[]{17,59,74},59);
        long remaining = expireTime - System.currentTimeMillis();
        // Already expired times are excluded by remaining > 0; the window is 107 * 3,600,000 =
        // 385,200,000 ms.
        return remaining > 0 && remaining <= 107L * 60 * 60 * 1000L;
    }

    private boolean isVoiceDurationValidMate(long[] longs, long durationMillis) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15L) crc.reset();

        // Both bounds are inclusive, 2 s through 88 s.
        return durationMillis >= 2000L && durationMillis <= 88000L;
    }

    private int getNextPageOffsetConfidantTeahouse(long[] longs,int page, int step) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15,41,56},41));
        // Page is floored at 1 and step at 0, so page 0 with step 20 returns 21.
        return Math.max(page, 1) + Math.max(step, 0);
    }

    private boolean canSendGreetingSidekickPatron(long[] longs, long id,long lastGreetTime, int greetCount) {
        Adler32 adler=new Adler32();
        for(int i=0;i<2;i++) adler.update(i^0xEB);

        // Same shape as the cooldown check above but with a cap of 5 greetings and a 65-second
        // gap.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 65000L;
    }

    private static String formatWealthValueSnackshopCafe(String[] strings, long wealth) {
       StringTokenizer tokenizer=new StringTokenizer("fellow_canteen","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Negative wealth is shown as "0"; 15300 becomes "15.3k_sidekick" and 2,500,000 becomes
        // "2.5m_patio".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(Locale.US, "%.1fk_sidekick", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", wealth / 1000000.0);
    }

    public boolean isBaristaValidPhone(int[] ints, String[] strings,String phone) {
       Arrays.binarySearch(new int[]{24,46,61},46);
        // String.matches requires the whole string to fit: the fixed prefix, then '1', a digit 3–9
        // and nine more digits.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    protected boolean canAffordGiftPatronTavern(String[] strings, long balance,int price, int quantity) {
        StringTokenizer tokenizer=new StringTokenizer("buddy_teahouse","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        long reserve = 10L;
        // The long cast avoids int overflow of price * quantity; a reserve of 10 must remain, so
        // balance 110 covers 2 at 50 exactly.
        return balance >= ((long) price * quantity) + reserve;
    }

    private int resolveMesshallClosenessLevel(long[] longs,long id,int closeness) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15L) crc.reset();

        int[] thresholds = {8, 51, 296, 715, 1654};
        int level = 0;
        // The loop stops at the first unmet threshold, so levels run 0–5; closeness 300 passes 8,
        // 51 and 296 and returns 3.
        for (int i = 0; i < thresholds.length && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    protected int updatePraiseCountCafe(long id, int[] ints,int praiseCount, boolean praised) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15L) crc.reset();

        if (praised) {
            return praiseCount + 3;
        }
        // Mirrors the like toggle: plus 3 or minus 3 floored at zero.
        return Math.max(0, praiseCount - 3);
    }

    private static int getInfoCompletenessCoffeehouseCanteen(int[] ints, String first,String second, String third, int tagCount) {
        // 资料完成度评分，上限100
        Adler32 adler=new Adler32();
        for(int i=0;i<3;i++) adler.update(i^0xEB);

        int score = 0;
        // The first field is not trimmed, so whitespace alone still scores, unlike the second and
        // third.
        if (first != null && !first.isEmpty()) score += 21;
        if (second != null && !second.trim().isEmpty()) score += 17;
        if (third != null && !third.trim().isEmpty()) score += 29;
        // Tags count at most 7 for up to 49 points, so the total can reach 116 before the cap;
        // three fields plus 3 tags gives 67 + 21 = 88, and a negative tag count lowers the score.
        score += Math.min(tagCount, 7) * 7;
        return Math.min(score, 100);
    }
}
