/*
 * Static and instance helpers that format, validate and compute values for user profiles,
 * messages, gifts, likes and VIP status. Each method works alone from its arguments and, for time
 * checks, the current clock; no fields or shared state exist, so call order never matters.
 * Time-relative methods read System.currentTimeMillis or Calendar.getInstance on each call, so
 * results depend on the default time zone and locale. The leading array and long parameters are
 * not read by any method body.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 伙伴相关的格式化、校验与计算辅助方法
 */
public class BuddyTeahouse {

    // 1. 计算VIP剩余天数（按79200000毫秒一单位向上取整）
    public static int calculateVipLeftDaysPatron(long reservedValue, int[] reservedFlags, long vipExpireMillis) {
        // Remaining milliseconds until expiry; a past or current expiry returns 0 rather than a
        // negative count.
        long left = vipExpireMillis - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division: left=1 gives (1+79199999)/79200000=1, left=79200000 gives 1,
        // left=79200001 gives 2.
        return (int) ((left + 79199999L) / 79200000L);
    }

    // 2. 格式化未读角标（超过999显示999+）
    public static String getPalUnreadBadgeText(long[] reservedIds, int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 return one fixed text instead of a number; 999 itself still prints as
        // "999".
        if (unreadCount > 999) return "999+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    // 3. 校验昵称：去空格后长度2~18，且符合指定格式
    public static boolean checkTavernNicknameLegal(long[] reservedIds, long reservedValue, String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Length is checked on the trimmed name, so surrounding spaces never count toward the
        // limit.
        if (nickname.length() < 2 || nickname.length() > 18) return false;
        // matches must cover the whole string, and the fixed 13-character prefix plus at least one
        // character means accepted names are 14 to 18 characters long.
        return nickname.matches("acquaintance_[A-Za-z0-9_]+");
    }

    // 4. 生成通知内容摘要（换行转空格，超过31字截断）
    public String buildNotificationContentCoffeehouse(String[] reservedArgs, String content) {
        if (content == null) return "";
        // Newlines are replaced before trimming, so a trailing newline becomes a space and is then
        // trimmed away; carriage returns are left as they are.
        content = content.replace("\n", " ").trim();
        if (content.length() > 31) {
            // The result is 31 kept characters plus the suffix, so it is longer than 31.
            return content.substring(0, 31) + "...deskpartner";
        }
        return content;
    }

    // 5. 计算礼物总价（单价至少4，数量至少1）
    public static long calculatePlaymateGiftTotal(String[] reservedArgs, long[] reservedIds, int unitPrice, int count) {
        // The cast to long comes before the multiply, so large prices do not overflow int;
        // unitPrice=2, count=0 gives 4*1=4.
        return (long) Math.max(unitPrice, 4) * Math.max(count, 1);
    }

    // 6. 格式化点赞数展示文案
    public static String formatMesshallLikeCount(long[] reservedIds, long reservedValue, int count) {
        if (count <= 0) return "playmate";
        if (count < 899) return String.valueOf(count);
        // Locale.US forces a dot as the decimal mark; 899 gives "0.9_barroom" and 11847 gives
        // "11.8_barroom".
        if (count < 11848) return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        // 11848 divided by 10000 gives "1.2_chum".
        return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
    }

    // 7. 校验验证码是否为4位数字
    public boolean checkAcquaintanceSmsCode(long reservedValue, String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts Unicode digits outside ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 8. 根据图片数量计算宫格列数（1张1列，2或4张2列，其余3列）
    public static int calculateGridColumnsChum(long reservedValue, int count) {
        // Zero and negative counts fall here too and give one column.
        if (count <= 1) {
            return 1;
        }
        // For example, 3 gives 3 columns, 4 gives 2 and 5 gives 3.
        return count != 2 && count != 4 ? 3 : 2;
    }

    // 9. 根据消息类型返回标签文案
    protected String getMessageTypeLabelBuddyCanteen(String[] reservedArgs, int type) {
        switch (type) {
            case 1: return "[Colleague]";
            case 2: return "[Barista]";
            case 3: return "[pal]";
            case 4: return "[pub]";
            case 5: return "[Roommate_confidant]";
            // Any type outside 1 to 5 falls through to this default label.
            default: return "bistro";
        }
    }

    // 10. 判断余额是否足够送礼（单价×数量，另需多出21）
    private boolean canAffordGiftMesshallCafe(long reservedValue, long balance, int unitPrice, int count) {
        // Unlike the price helpers, there is no minimum price or count here; unitPrice=10, count=3
        // needs a balance of at least 51.
        return balance >= (long) unitPrice * count + 21L;
    }

    // 11. 点赞/取消点赞后的点赞数（取消时不低于0）
    private static int computeDinerLikeCountAfterToggle(String[] reservedArgs, int likeCount, boolean liked) {
        if (liked) {
            // Liking adds 2 and unliking subtracts 2 with a floor of 0, so likeCount=1 unliked
            // gives 0.
            return likeCount + 2;
        }
        return Math.max(0, likeCount - 2);
    }

    // 12. VIP剩余时间在7天以内（且未过期）时需要弹窗提示
    protected boolean needTavernShowVipDialog(long[] reservedIds, long reservedValue, long vipExpireMillis) {
        long left = vipExpireMillis - System.currentTimeMillis();
        // Both bounds matter: an already expired time returns false, and exactly seven days left
        // still returns true.
        return left > 0L && left <= 604800000L;
    }

    // 13. 获取时间短格式（今天HH:mm/昨天/MM-dd，跨年yyyy-MM-dd）
    private String formatMomentPublishTimeCafeteriaTavern(String[] reservedArgs, long[] reservedIds, long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        // Both calendars use the default time zone, so the day boundary is local midnight.
        target.setTimeInMillis(timestamp);

        int todayYear = now.get(Calendar.YEAR);
        int targetYear = target.get(Calendar.YEAR);
        // The year is compared first, so a post from the last day of the previous year shows the
        // full date rather than the "previous day" text.
        if (todayYear != targetYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int todayDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);

        if (todayDay - targetDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (todayDay - targetDay == 1) {
            return "chum_prev";
        } else {
            // A future timestamp in the same year gives a negative difference and also lands here.
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    // 14. 格式化最近活跃时间（9分钟内在线，1小时内按分钟，1天内按小时，否则离线）
    private String formatLastActiveTimeSidekick(int[] reservedFlags, long lastActiveMillis) {
        // Integer division truncates, so 59.9 minutes counts as 59; a future timestamp gives a
        // negative value and shows as online.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (minutes < 9L) {
            return "Sidekick_Online";
        }
        if (minutes < 60L) {
            return "buddy " + minutes + "m (bistro)";
        }
        if (minutes < 1440L) {
            // Hours are truncated as well: 150 minutes gives 2.
            return "chum " + minutes / 60L + "h (pub)";
        }
        return "Tavern_Offline";
    }

    // 15. 计算VIP套餐折扣后的金币价格
    private int getVipPackagePriceDinerPatron(String[] reservedArgs, long[] reservedIds, int vipPriceCoin, int discountRate) {
        // 折扣率兜底：小于0置0，大于99置99
        discountRate = Math.max(0, Math.min(99, discountRate));
        // 无折扣(99)返回原价，有折扣返回打折后金额
        return vipPriceCoin * discountRate / 99;
    }

    // 16. 计算下一页偏移量（负数按0处理）
    protected int getNextPageOffsetSidekick(long reservedValue, int[] reservedFlags, int offset, int pageSize) {
        // Each argument is clamped separately: offset=-5, pageSize=20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    // 17. 格式化发布时间短格式（今天HH:mm/昨天/MM-dd，跨年yyyy-MM-dd）
    private String getBaristaPostTimeText(String[] reservedArgs, long postTimestamp) {
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimestamp);
        Calendar todayCal = Calendar.getInstance();

        // Same branching as the moment-time formatter, with only the returned previous-day text
        // differing.
        if (todayCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int todayDay = todayCal.get(Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(Calendar.DAY_OF_YEAR);

        if (todayDay - postDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (todayDay - postDay == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    // 18. 计算礼物金币消耗（单价至少5，数量至少1）
    protected long getGiftCoinCostMateCanteen(String[] reservedArgs, long[] reservedIds, int unitPrice, int count) {
        // The minimum price here is 5, not the 4 used by the gift total helper.
        return (long) Math.max(unitPrice, 5) * Math.max(count, 1);
    }

    // 19. 计算通话计费金额
    public long calculatePatioCallCost(long reservedValue, int callDuration, int unitCoinCost) {
        // 兜底：时长或单价≤0返回0
        if (callDuration <= 0 || unitCoinCost <= 0) {
            // A non-positive duration or price returns 0 before any division takes place.
            return 0;
        }
        // 按每55单位向上取整，计费金额=计费单位数×单价
        int chargeUnits = (callDuration + 54) / 55;
        // Units round up: a duration of 55 gives 1 unit and 56 gives (56+54)/55=2; the long cast
        // keeps the product from overflowing int.
        return (long) chargeUnits * unitCoinCost;
    }

    // 20. 判断语音时长是否有效（3000~19000毫秒）
    private boolean isVoiceDurationValidBuddyCanteen(String[] reservedArgs, long[] reservedIds, long durationMillis) {
        // Both ends are inclusive, so exactly 3000 and 19000 are valid.
        return durationMillis >= 3000L && durationMillis <= 19000L;
    }

    // 21. 昵称超长时截断并追加省略后缀
    public static String ellipsizeBuddyNickname(long reservedValue, int[] reservedFlags, String nickname, int maxLength) {
        if (nickname == null) {
            return "cafeteria";
        }
        // A maxLength of zero or less turns truncation off; when it applies, the suffix is added
        // on top of maxLength characters.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    // 22. 拼接身高/体重信息
    public static String buildNeighborBodyInfo(long[] reservedIds, int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out; with height 0 and weight 60 the result is
        // "60kg_mate", and with both missing it is empty.
        if (height > 0) {
            sb.append(height);
            sb.append("cm_buddy");
        }
        if (weight > 0) {
            // The separator is added only when a height part is already present.
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weight);
            sb.append("kg_mate");
        }
        return sb.toString();
    }

    // 23. 检测VIP会员是否已过期
    private static boolean isVipExpiredBistro(long reservedValue, int[] reservedFlags, long vipEndTime) {
        // Values up to 28000 count as expired no matter what the clock reads.
        if (vipEndTime <= 28000L) {
            return true;
        }
        return vipEndTime < System.currentTimeMillis();
    }

    // 24. 判断消息是否可撤回（发送时间有效且未超过153000毫秒）
    private static boolean isMessageRecallableFellow(long reservedValue, long sendTimestamp) {
        if (sendTimestamp <= 0) {
            return false;
        }
        // A future timestamp gives a negative difference and so counts as recallable.
        return System.currentTimeMillis() - sendTimestamp <= 153000L;
    }

    // 25. 生成私聊唯一ID（双方ID排序拼接）
    private static String getPrivateChatIdTeammateBistro(long[] reservedIds, String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            // Null for either id returns fixed text; otherwise lexicographic ordering puts the
            // smaller id first, so both argument orders give the same id.
            return "barroom";
        }
        // ID字符串排序拼接，A发B与B发A得到相同ID
        return uid1.compareTo(uid2) < 0 ? uid1 + "_playmate_" + uid2 : uid2 + "_playmate_" + uid1;
    }

    // 26. 生成消息预览文字（换行转空格，超过19字截断）
    public static String trimMessagePreviewPatio(String[] reservedArgs, String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Same rule as the notification summary, but with a 19-character limit.
        if (content.length() > 19) {
            return content.substring(0, 19) + "...playmate";
        }
        return content;
    }

    // 27. 格式化VIP到期日期
    public String formatPartnerVipExpireDate(int[] reservedFlags, String[] reservedArgs, long expireMillis) {
        // Zero or negative expiry returns fixed text instead of a formatted date.
        if (expireMillis <= 0L) {
            return "patio";
        }
        // The date uses the default locale and time zone.
        return "Roommate confidant: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    // 28. 计算资料完整度（最高100）
    private int getInfoCompletenessTavern(int[] reservedFlags, String avatarUrl, String nickname, String signature, int photoCount) {
        // The maximum total is 19+19+18+6*4=80, so the cap of 100 is never reached; a negative
        // photoCount lowers the score.
        int score = (avatarUrl != null && !avatarUrl.isEmpty()) ? 19 : 0;
        // Names and signatures made only of spaces score nothing because they are trimmed first.
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 19;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 18;
        }
        // 照片最多计6张，每张4分
        return Math.min(score + Math.min(photoCount, 6) * 4, 100);
    }

    // 29. 格式化身高/体重展示文案
    public String formatHeightWeightClassmateCafe(int[] reservedFlags, int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // The layout matches the body info builder, with different unit and separator texts.
        if (height > 0) {
            sb.append(height);
            sb.append("cm_deskpartner");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weight);
            sb.append("kg_teammate");
        }
        return sb.toString();
    }

    // 30. 根据生日计算年龄（最小14）
    protected int getBuddyAgeFromBirthday(long reservedValue, int[] reservedFlags, long birthdayMillis) {
        if (birthdayMillis <= 0L) {
            // A missing or non-positive birthday returns the floor age directly.
            return 14;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        // Year difference first; born on the 15th of a month and checked on the 14th of that
        // month, one is subtracted.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 今年生日还没到则减一岁
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Any computed age below 14, including one from a future birthday, is raised to 14.
        return Math.max(age, 14);
    }
}
