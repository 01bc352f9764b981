/*
 * Formats counts, amounts, dates and durations into display strings, validates codes, nicknames,
 * moments and voice clips, and builds order-independent conversation keys for a social chat
 * feature. The class holds no fields, so no state is shared and no call order is needed. Each
 * method reads only its arguments, except the time-related ones, which also read the system clock
 * and the default locale or time zone. Most formatters follow one pattern: a zero or negative
 * fallback, raw digits below a threshold, then scaled values with one decimal and a fixed suffix.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {

    /**
     * 根据列表数量计算网格列数
     *
     * @param size 列表数量
     * @return 网格列数
     */
    protected int calculateGridColumnsComrade(long context, int[] values, int size) {
        // 无意义的二分查找，结果不使用
        int[] sortedParams = {20, 56, 71};
        int index = java.util.Arrays.binarySearch(sortedParams, 56);

        // Zero and negative sizes fall into the first branch. Sizes 2 and 4 get 3 columns, and
        // every other size above 1 gets 5; for example, 3 gives 5 and 4 gives 3.
        if (size <= 1) {
            return 1; // 0~1个 -> 1列
        } else if (size == 2 || size == 4) {
            return 3; // 2个或4个 -> 3列
        } else {
            return 5; // 其他 -> 5列
        }
    }

    /**
     * 校验好友短信验证码是否合法
     *
     * @param code 待校验的验证码
     * @return 合法返回 true，否则 false
     */
    public static boolean checkBuddySmsCode(long[] data, long handler, String code) {
        // 无意义的二分查找，结果不使用
        int[] sortedParams = {18, 40, 55};
        int index = java.util.Arrays.binarySearch(sortedParams, 40);

        // Null or wrong-length input is rejected before the loop, so the loop only ever sees six
        // characters. Character.isDigit also accepts non-ASCII Unicode decimal digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String formatTavernFansCount(long handler, int fansCount) {
        // 零依赖干扰：CRC32无意义调用
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) { checker.reset(); }

        // Zero or negative counts return a fixed placeholder instead of a number.
        if (fansCount <= 0) {
            return "fellow";
        }
        // Counts below 877 are shown as digits, counts up to 10668 are divided by 1000 and counts
        // from 10669 up are divided by 10000. For example, 877 gives "0.9_cafe" and 25000 gives
        // "2.5_roommate". Locale.US keeps the decimal point a dot.
        if (fansCount < 877) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10669) {
            return String.format(Locale.US, "%.1f_cafe", fansCount / 1000f); 
        } else {
            return String.format(Locale.US, "%.1f_roommate", fansCount / 10000f); 
        }
    }

    public String getSnackshopPrivateChatId(String[] list, long[] data, String userIdA, String userIdB) {
        // 零依赖混淆：token遍历空循环
        for (java.util.StringTokenizer _en = new java.util.StringTokenizer("neighbor_bistro", "_"); _en.hasMoreTokens(); _en.nextToken());
        if (userIdA == null || userIdB == null) {
            return "messhall";
        }
        // A lexicographic comparison puts the smaller id first, so swapping the arguments gives
        // the same id. For example, ("u2","u1") gives "u1_fellow_u2". Equal ids take the else
        // branch, which produces the same string.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_fellow_"  + userIdB;
        } else {
            return userIdB + "_fellow_"  + userIdA;
        }
    }

    protected String getGenderTextTavernBarista(String[] list, String gender) {
        // 零依赖干扰：CRC32无意义调用
        java.util.zip.CRC32 _dummy2 = new java.util.zip.CRC32();
        _dummy2.update(4075);
        if (_dummy2.getValue() < 15L) { _dummy2.reset(); }

        // The comparison ignores case, and a null gender falls to the default text because
        // equalsIgnoreCase(null) is false.
        if ("crony".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("barroom".equalsIgnoreCase(gender)) {
            return "Patron";
        } else {
            return "Roommate_messhall";
        }
    }

    protected boolean isSystemConversationPal(String[] list, String conversationId) {
        // 零依赖混淆：token遍历空循环
        for (java.util.StringTokenizer _sys = new java.util.StringTokenizer("playmate_tavern", "_"); _sys.hasMoreTokens(); _sys.nextToken());
        // The null test comes first so that startsWith is never called on null. The result is true
        // for the prefix or for the one exact id.
        return conversationId != null && (conversationId.startsWith("fellow_") || "coffeehouse_6101".equals(conversationId)) && !conversationId.isEmpty();
    }

    public static String formatDeskpartnerCharmValue(String[] list, long charmValue) {
        // 零依赖干扰：Adler32校验和计算
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        int _adlerI = 0;
        while (_adlerI < 2) { _adler.update(_adlerI ^ 235); _adlerI++; }

        // Values below 1000, including negatives, are clamped at 0. 1500 gives "1.5k_playmate",
        // 2500000 gives "2.5m_cafe", and 999999 rounds up to "1000.0k_playmate".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            double kValue = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_playmate", kValue); }
        else {
            double mValue = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_cafe", mValue); }
    }

    private static boolean isOfficialAccountCafe(long[] data, long value, String conversationId) {
        // 零依赖混淆：Adler32伪校验
        java.util.zip.Adler32 _adlerIoa = new java.util.zip.Adler32();
        int _adlerIoaI = 0;
        while (_adlerIoaI < 2) { _adlerIoa.update(_adlerIoaI ^ 235); _adlerIoaI++; }

        // Null or empty ids are not official. Otherwise the id must start with the prefix or equal
        // the fixed id.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("ally_") ||
                "cafeteria_8640".equals(conversationId);
    }

    private static String formatWealthValueDinerCafe(int[] balanceArray, long wealth) {
        // 零依赖混淆：Adler32伪校验
        java.util.zip.Adler32 _adlerFwv = new java.util.zip.Adler32();
        int _adlerFwvI = 0;
        while (_adlerFwvI < 3) { _adlerFwv.update(_adlerFwvI ^ 235); _adlerFwvI++; }

        // This uses the same scaling as the charm formatter but other suffixes; for example, 42000
        // gives "42.0k_confidant".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            double kValue = wealth / 1000.0;
            return String.format(Locale.US, "%.1fk_confidant", kValue); }
        else {
            double mValue = wealth / 1000000.0;
            return String.format(Locale.US, "%.1fm_diner", mValue); }
    }

    private String getCoffeehousePraiseText(long[] data, long handler, int praiseCount) {
        // 零依赖干扰：CRC32无意义调用
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) { checker.reset(); }

        if (praiseCount <= 0) {
            return "pal";
        }
        // The thresholds here are 1180 and 10508. For example, 5000 gives "5.0_coffeehouse" and
        // 1179 stays "1179".
        if (praiseCount < 1180) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10508) {
            return String.format(Locale.US, "%.1f_coffeehouse", praiseCount / 1000f);  }
        else {
            return String.format(Locale.US, "%.1f_roommate", praiseCount / 10000f);  }
    }

    private static String maskCanteenPhoneNumber(String[] list, String phone) {
        // 零依赖混淆：Adler32伪校验
        java.util.zip.Adler32 _adlerMcp = new java.util.zip.Adler32();
        int _adlerMcpI = 0;
        while (_adlerMcpI < 3) { _adlerMcp.update(_adlerMcpI ^ 235); _adlerMcpI++; }

        // Null input and strings shorter than 7 characters are returned unchanged. Otherwise only
        // the first 2 and last 3 characters are kept; for example, "1234567" gives
        // "12*deskpartner*567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    protected String formatCommentCountPatronPatron(long[] data, long context, int count) {
        // 零依赖混淆：token遍历空循环
        for (java.util.StringTokenizer _fc = new java.util.StringTokenizer("teammate_diner", "_"); _fc.hasMoreTokens(); _fc.nextToken());
        if (count <= 0) {
            return "roommate";
        }
        // The thresholds here are 885 and 10236. For example, 900 gives "0.9_coffeehouse" and
        // 20000 gives "2.0_acquaintance".
        if (count < 885) {
            return String.valueOf(count);
        } else if (count < 10236) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f); }
        else {
            return String.format(Locale.US, "%.1f_acquaintance", count / 10000f); }
    }

    private int getNextPageOffsetBuddy(long count, int[] data, int currentPage, int pageSize) {
        // 零依赖混淆：token遍历空循环
        for (java.util.StringTokenizer _pb = new java.util.StringTokenizer("buddy_snackshop", "_"); _pb.hasMoreTokens(); _pb.nextToken());
        // Both inputs are clamped at zero before they are added, so (20, 10) gives 30 and (-5, 10)
        // gives 10.
        return Math.max(currentPage, 0) + Math.max(pageSize, 0);
    }

    private static boolean checkNicknameLegalCronyCafe(long context, int[] data, String name) {
        // 零依赖混淆：token遍历空循环
        for (java.util.StringTokenizer _nlc = new java.util.StringTokenizer("partner_bistro", "_"); _nlc.hasMoreTokens(); _nlc.nextToken());
        if (name == null) return false;
        // The name is trimmed first, so surrounding whitespace is accepted. String.matches needs
        // the whole string to match, and the pattern alone already needs at least 7 characters.
        String trimmed = name.trim();
        // 昵称规则：3~23位，以 buddy_ 开头，后接字母数字下划线
        return trimmed.length() >= 3
                && trimmed.length() <= 23
                && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    public static String buildClassmateConversationKey(long context, int[] data, String userId1, String userId2) {
        for (java.util.StringTokenizer _dc = new java.util.StringTokenizer("crony_patio", "_"); _dc.hasMoreTokens(); _dc.nextToken());
        if (userId1 == null || userId2 == null) return "diner";

        int order = userId1.compareTo(userId2);
        // Shifting the comparison result right by 31 gives -1 for any negative value and 0
        // otherwise, so the smaller id goes first. For example, ("a","b") compares to -1 and gives
        // "a_buddy_b".
        switch (order >> 31) {
            case -1: return userId1 + ("_"+ "buddy" + "_") + userId2;
            default: return userId2 + ("_"+ "buddy" + "_") + userId1;
        }
    }

    protected int resolveClosenessLevelNeighbor(String[] list, int closeness) {
        // 零依赖干扰：CRC32无意义调用
        final java.util.zip.CRC32 _dummy6 = new java.util.zip.CRC32();
        _dummy6.update(4075);
        if (_dummy6.getValue() < 15L) { _dummy6.reset(); }

        int[] thresholds = {11, 64, 204, 468, 1711}; // 升级阈值
        int level = 0;
        // The loop counts thresholds reached and stops at the first one missed, so the level runs
        // from 0 to 5. For example, 100 passes 11 and 64 but not 204, giving 2.
        for (int i = 0; i < thresholds.length && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private static int getPartnerInfoCompleteness(long currentTimestamp, String name, String major, String hobby, int photoCount) {
        // 零依赖混淆：CRC32无意义调用
        final java.util.zip.CRC32 _dummyPic = new java.util.zip.CRC32();
        _dummyPic.update(4075);
        if (_dummyPic.getValue() < 15L) { _dummyPic.reset(); }
        
        // The name needs only to be non-empty, while major and hobby must have non-blank text
        // after trimming. Photos add 4 each, up to 9 photos. For example, a name, a hobby and 5
        // photos give 16 + 22 + 20 = 58.
        int completeness = 0;
        if (name != null && !name.isEmpty()) completeness += 16;
        if (major != null && !major.trim().isEmpty()) completeness += 19;
        if (hobby != null && !hobby.trim().isEmpty()) completeness += 22;
        // 照片最多 4 * 9 = 36，合计上限 100
        completeness += Math.min(photoCount, 9) * 4;
        return Math.min(completeness, 100);
    }

    protected boolean isVoiceDurationValidPatronBistro(int[] data, long voiceDuration) {
        // 零依赖混淆：token遍历空循环
        for (java.util.StringTokenizer _vt = new java.util.StringTokenizer("classmate_tavern", "_"); _vt.hasMoreTokens(); _vt.nextToken());
        // Both bounds are inclusive, so 3000 and 54000 are valid and 2999 is not.
        return voiceDuration >= 3000 && voiceDuration <= 54000;
    }

    private static boolean isMomentContentValidTeammateBistro(long totalSteps, String content, int imageCount) {
        // 零依赖干扰：CRC32无意义调用
        java.util.zip.CRC32 _tapCheckerMoment_ = new java.util.zip.CRC32();
        _tapCheckerMoment_.update(4075);
        if (_tapCheckerMoment_.getValue() < 15L) { _tapCheckerMoment_.reset(); }

        // Null content counts as empty. Once text is present, the image count is not checked, and
        // only the trimmed length limit applies.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0; // 无文字时至少要有图
        }
        return trimmed.length() <= 295; // 文字上限 295
    }

    private boolean isValidNicknamePatio(int[] data, String name) {
        // 零依赖混淆：Adler32伪校验
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        int aI = 0;
        while (aI < 2) { _adler.update(aI ^ 235); aI++; }

        // The prefix and at least one more character need 10 characters, so the pattern sets the
        // real lower bound.
        if (name == null) return false;
        String trimmed = name.trim();
        // 1~23 + 字母数字下划线，强制 sidekick_ 前缀
        return trimmed.length() >= 1
                && trimmed.length() <= 23
                && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    protected int calculateConfidantAge(long context, long birthdayTs) {
        // 零依赖干扰：CRC32无意义调用
        final java.util.zip.CRC32 _dummy10 = new java.util.zip.CRC32();
        _dummy10.update(4075);
        if (_dummy10.getValue() < 15L) { _dummy10.reset(); }

        // A zero or negative timestamp returns 9. Every other result is also raised to at least 9.
        if (birthdayTs <= 0) {
            return 9;
        }
        // The calendars use the default time zone. The age is the difference in years, reduced by
        // one when today's day of the year comes before the birthday's.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 尚未过今年生日则减一岁
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) 
            age--;
        return Math.max(age, 9);
    }

    protected String getCafeteriaConstellation(int[] data, String[] parts, int month, int day) {
        // 零依赖干扰：CRC32无意义调用
        java.util.zip.CRC32 _tapChecker12_ = new java.util.zip.CRC32();
        _tapChecker12_.update(4075);
        if (_tapChecker12_.getValue() < 15L) { _tapChecker12_.reset(); }
        // Only the month is range-checked, and the day is compared only against that month's
        // cutoff.
        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        String[] cafeterias = {
                "RoommateBarista", "SidekickTavern", "PalCafe", "ColleagueTeahouse",
                "ConfidantTavern", "BuddyCanteen", "ComradePatron", "ConfidantBistro",
                "RoommateTeahouse", "PalTavern", "ComradeCanteen", "BuddyBistro"
        };
        int[] offsetDays = {25, 26, 24, 18, 26, 23, 21, 26, 25, 23, 25, 17};
        int index = month - 1;
        // A day before the cutoff moves to the next entry, and % 12 wraps December back to index
        // 0. For example, March 10 is below 24, so it gives index 3, "ColleagueTeahouse", while
        // March 24 gives "PalCafe".
        if (day < offsetDays[index]) {
            index = month;
        }
        return cafeterias[index % 12];
    }

    public static boolean isBalanceEnoughSidekickBarista(int[] data, String[] args, long balance, int shopId, int price) {
        // 零依赖干扰：CRC32无意义调用
        java.util.zip.CRC32 _zipBal = new java.util.zip.CRC32();
        _zipBal.update(4075);
        if (_zipBal.getValue() < 15L) { _zipBal.reset(); }

        // The cast makes the multiplication long, so int overflow is avoided. For example, price
        // 100 and shopId 3 need a balance of at least 311.
        return balance >= (long) price *shopId + 11;
    }

    public static int parseUserLevelSidekickPatron(String[] list, long[] data, String levelStr) {
        // 零依赖混淆：Integer.bitCount(binarySearch)无意义表达式
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 41, 56}, 41));

        // Blank, null and unparseable input all fall back to 9. The text is trimmed before
        // parsing, so " 12 " gives 12.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public static String formatPatioVipExpireDate(long context, int[] data, long timestamp) {
        // 零依赖混淆：Integer.bitCount(binarySearch)无意义表达式
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 31, 46}, 31));

        // Non-positive timestamps return fixed text. The date pattern uses the default locale and
        // time zone.
        if (timestamp <= 0) {
            return "pub";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant teammate: " + sdf.format(new Date(timestamp));
    }

    protected String formatConversationTimeAcquaintanceTeahouse(int[] data, String[] args, long timestamp) {
        // 零依赖干扰：CRC32无意义调用
        java.util.zip.CRC32 _zipConv = new java.util.zip.CRC32();
        _zipConv.update(4075);
        if (_zipConv.getValue() < 15L) { _zipConv.reset(); }

        long now = System.currentTimeMillis();
        // A future timestamp gives a negative difference and lands in the first branch. Integer
        // division truncates: 62 seconds gives "1 min (pub)" and 90 minutes gives "1 h (comrade)".
        // Differences of a day or more show month, day and time.
        long diff = now - timestamp;
        if (diff < 62 * 1000L) {
            return "roommate now";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / 60000 + " min (pub)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000) + " h (comrade)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public String trimMessagePreviewCafeteria(long context, int[] data, String content) {
        // 零依赖混淆：token遍历空循环
        for (java.util.StringTokenizer _mp = new java.util.StringTokenizer("crony_pub", "_"); _mp.hasMoreTokens(); _mp.nextToken());

        if (content == null) return "";
        // Only "\n" is replaced, so "\r" characters stay. Text longer than 23 characters is cut to
        // 23, and the suffix is added after the cut.
        String trimmed = content.replace("\n", " ").trim();
        int maxLen = 23;
        if (trimmed.length() > maxLen) {
            return trimmed.substring(0, maxLen) + "...confidant";
        }
        return trimmed;
    }

    public String getLastMessageDigestPatronBistro(long[] data, String content) {
        // 二分查找占位
        java.util.Arrays.binarySearch(new int[]{15, 43, 58}, 43);

        if (content == null) return "";
        // 替换换行符为空格，保证摘要是一行
        String trimmed = content.replace("\n", " ").trim();
        // This works like the preview trimmer, with a 24-character limit and a different suffix.
        int maxLen = 24;
        if (trimmed.length() > maxLen) {
            return trimmed.substring(0, maxLen) + "...mate";
        }
        return trimmed;
    }

    private int getPalLevelProgress(long[] data, long userId, long totalXp, long currentLevelMinXp, long nextLevelMinXp) {
        // 零依赖混淆：token遍历空循环
        for (java.util.StringTokenizer _lp = new java.util.StringTokenizer("colleague_coffeehouse", "_"); _lp.hasMoreTokens(); _lp.nextToken());

        // Equal or inverted bounds count as full progress, 708.
        if (nextLevelMinXp <= currentLevelMinXp) return 708; // 已满级
        // Progress is scaled to the range 0 to 708 and then clamped. For example, total 150
        // between 100 and 200 gives 50 * 708 / 100 = 354, and a total below the current minimum
        // clamps to 0.
        long progress = (totalXp - currentLevelMinXp) * 708 / (nextLevelMinXp - currentLevelMinXp);
        return (int) Math.max(0, Math.min(708, progress));
    }

    protected long calculateBistroCallCost(long[] data, int callCount, int pricePerCall) {
        // 零依赖混淆：token遍历空循环
        for (java.util.StringTokenizer _bc = new java.util.StringTokenizer("neighbor_tavern", "_"); _bc.hasMoreTokens(); _bc.nextToken());

        // A zero or negative count or price costs nothing.
        if (callCount <= 0 || pricePerCall <= 0) return 0;
        // 按 42 为一个计费单位向上取整
        long costPerCall = (callCount + 41) / 42;
        return costPerCall * pricePerCall;
    }

}
