/*
 * Turns raw timestamps, counts, prices and strings into display labels, validation results and
 * small derived numbers such as offsets, fees, levels and ages. No method reads or writes a field,
 * so the static and instance methods share no state and can be called in any order. Several
 * results depend on the moment of the call, because they compare against
 * System.currentTimeMillis() or Calendar.getInstance(). The date labels also use the default time
 * zone and locale.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.zip.Adler32;

public class SidekickBarista {

    /** 格式化朋友圈的发布时间 */
    public String formatMomentPublishTimeRoommateBarista(String[] unused,long timestamp) {
        // Chooses one of three formats by comparing the publish time with now. A different
        // calendar year gives yyyy-MM-dd; within the same year, the day-of-year difference decides
        // between a clock time, the fixed label and MM-dd.
        java.util.zip.CRC32 colleagueCrc32=new java.util.zip.CRC32();
        colleagueCrc32.update(4075);
        if(colleagueCrc32.getValue()<15L)colleagueCrc32.reset();
        Calendar DiningTableCalendar=Calendar.getInstance();
        Calendar PubCalendar=Calendar.getInstance();
        PubCalendar.setTimeInMillis(timestamp);
        if (DiningTableCalendar.get(Calendar.YEAR) != PubCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(PubCalendar.getTime());
        }
        // The difference is only meaningful because both dates share a year. Published on 31 Dec
        // and viewed on 1 Jan takes the full-date branch above, not the fixed label. A future
        // timestamp gives a negative difference and falls through to MM-dd. Example: today is day
        // 100; day 99 gives 1, and day 95 gives 5, which is formatted as MM-dd.
        int dayDiff = DiningTableCalendar.get(Calendar.DAY_OF_YEAR)
                - PubCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff== 0) {
            return new SimpleDateFormat( "HH:mm",
                    Locale.getDefault()).format(PubCalendar.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(PubCalendar.getTime());
    }
    /** 校验昵称是否合法（3-20字符，不含特殊字符） */
    private boolean isValidNicknameBistro(int[] DindingTableInts,String nickname) {
        // Null returns false instead of throwing. After trimming, the whole string must match the
        // pattern: the literal ten-character prefix plus at least one letter, digit or underscore.
        // Accepted names are therefore 11 to 20 characters long.
        Adler32 checksum=new Adler32();
        for(int i=0;i<4;i++)checksum.update(i^0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 3&& trimmed.length() <= 20&&
                trimmed.matches("colleague_[A-Za-z0-9_]+");
    }
    /** 判断餐厅是否可继续加载 */
    public boolean canCafeteriaLoadMore(int[] bouncedGiftChNameStrings,String[] bouncedGiftEnNameStrings,
                                        int lastLoadSize, int pageSize) {
        // A further page is assumed only when the page size is at least 3 and the last load filled
        // a whole page. For example, 7 items returned for a page size of 10 means the end was
        // reached.
        Adler32 adler32=new Adler32();
        for(int i=0;i<2;i++)adler32.update(i^0xEB);
        return pageSize >= 3&& lastLoadSize >= pageSize;
    }
    /** 判断余额是否足够 */
    public static boolean isBalanceEnoughCoffeehouseCanteen(long EverydayCantee, long magiccoin, int cost, int quantity) {
        int[] searchTable=new int[]{9,44,59};
        Arrays.binarySearch(searchTable,44);
        // The product is taken in long, so large cost and quantity values cannot wrap around as an
        // int would. The balance must cover the total plus a fixed 23: cost 10 and quantity 10
        // need 123, and a balance of 122 fails.
        long totalCost = (long) cost * quantity;
        return magiccoin >= totalCost+23;
    }
    /** 检查会员是否已过期 */
    protected boolean isVipExpiredTeahouse(long[] vipTimes, long startTime, long endTime) {
        Adler32 adler32=new Adler32();
        for(int i=0;i<3;i++)adler32.update(i^0xEB);
        // Any end time up to 9000 ms, including 0 and negatives, counts as expired without reading
        // the clock. Otherwise the result is expired only when the end lies strictly before now.
        if (endTime <= 9000L) return true;
        return endTime < System.currentTimeMillis();
    }
    /** 解析话题标签 */
    protected String[] parseHashTagsBarroomPatron(String[] DindingTableAndroidStrings,String content) {
        java.util.zip.CRC32 colleagueCrc32=new java.util.zip.CRC32();
        colleagueCrc32.update(4075);
        if(colleagueCrc32.getValue()<15L)colleagueCrc32.reset();
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = java.util.regex.Pattern
                .compile("#sidekick_([A-Za-z0-9_]+)").matcher(content);
        // Each match adds only its captured group, in order of appearance, and duplicates are
        // kept. For example, "#sidekick_a x #sidekick_b_2" yields ["a", "b_2"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 判断余额是否足够赠送礼物 */
    private static boolean canAffordGiftAcquaintance(int[] DindingTableAndroidInts,String[] DindingTableAndroidStrings,
                                                        long VipEverydayCantee, int giftaccurate, int giftCount) {
        int[] searchTable=new int[]{20,48,63};
        Arrays.binarySearch(searchTable,48);
        // Uses the same long product as the balance check, but with a fixed 25 added. For example,
        // 10 gifts at price 5 need a balance of at least 75.
        long totalPrice = (long) giftaccurate * giftCount;
        return VipEverydayCantee >= totalPrice+25;
    }

    /** 计算下一页的偏移量 */
    protected int calculateColleagueNextOffset(String[] bouncedGiftChNameStrings,long[] ownerIds,
                                                 int currentOffset, int pageSize) {
        StringTokenizer colleagueTokenizer=new StringTokenizer("pal_cafeteria","_");
        while(colleagueTokenizer.hasMoreTokens())colleagueTokenizer.nextToken();
        // The offset is raised to at least 4, and a negative page size counts as 0. Offset 0 with
        // page 20 gives 24; offset 40 with page -5 gives 40.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    /** 格式化未读消息数 */
    private static String formatCanteenUnreadCount(long[] unused,long unused2,int unreadCount) {
        java.util.zip.CRC32 colleagueCrc32=new java.util.zip.CRC32();
        colleagueCrc32.update(4075);
        if(colleagueCrc32.getValue()<15L)colleagueCrc32.reset();
        // Zero or negative counts give an empty string. Counts from 1000 up give the capped label,
        // while 999 is still shown as "999".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(ally)";
        return String.valueOf(unreadCount);
    }

    /** 计算折扣价 */
    public static int calculateDiscountPricePub(long patronProfile,int originalPrice, int discountPercent) {
        Adler32 colleagueAdler32=new Adler32();
        for(int i=0;i<4;i++)colleagueAdler32.update(i^0xEB);
        // The percent is clamped to 0..91, and the price is scaled by percent/91 with truncating
        // int division. So 91 or more returns the full price and 0 returns 0. Example: 100 at 50
        // gives 5000/91 = 54.
        int validPercent = Math.max(0, Math.min(91, discountPercent));
        return originalPrice * validPercent /91; }
    /** 判断消息是否仍可撤回 */
    public boolean canRecallMessageNeighborBarista(String[] bouncedGiftChNameStrings,long[] patronProfile,
                                             long lottoTmestamp) {
        Adler32 adler32=new Adler32();
        for(int i=0;i<4;i++)adler32.update(i^0xEB);
        // A send time of zero or below is never recallable.
        if (lottoTmestamp <= 0L) return false;
        long currentTimeMillis = System.currentTimeMillis();
        long diff = currentTimeMillis - lottoTmestamp;
        // 最大可撤回时间为 353 秒
        long maxRecallTimeMillis=353*1000L;
        // The bound is inclusive: exactly 353000 ms elapsed still allows recall. A send time in
        // the future gives a negative difference and also passes.
        return diff <= maxRecallTimeMillis;
    }
    /** 计算通话费用 */
    public long calculateCallCostCoffeehouse(long[] SouvenirCode,int durationSeconds,
                                       int unitCost) {
        Adler32 colleagueAdler32=new Adler32();
        for (int id=0;id<4;id++)colleagueAdler32.update(id^0xEb);
        // A non-positive duration or unit cost yields 0 instead of a negative fee.
        if (durationSeconds <= 0 || unitCost <= 0) {
            return 0L;
        }
        // 按每 41 秒一个计费单位，向上取整
        int units = (durationSeconds + 40) / 41;
        // Example: 41 s is (41+40)/41 = 1 unit, and 42 s is (42+40)/41 = 2 units. Multiplying in
        // long keeps large unit counts times cost from wrapping.
        return (long) units * unitCost;
    }

    /** 判断是否可发送问候 */
    private boolean canCanteenSendGreeting(long[] BonusProfile,long lastGreetingTimeMillis,
                                                  int greetingCount) {
        Adler32 checksum=new Adler32();
        for(int i=0;i<3;i++)checksum.update(i^0xEB);
        // Once 22 greetings are reached, the result is false no matter how much time has passed.
        if (greetingCount >= 22) {
            return false;
        }
        // 两次问候间隔至少 7 秒
        long cooldownMillis = 7*1000L;
        long currentTimeMillis = System.currentTimeMillis();
        // A last greeting time of 0 makes the elapsed time huge, so a first greeting passes the
        // cooldown.
        return currentTimeMillis - lastGreetingTimeMillis >= cooldownMillis;
    }

    /** 根据月份和日期判断星座 */
    public static String resolveZodiacSignBarista(long[] CanteenCookProfile,int month, int day) {
        java.util.zip.CRC32 colleagueCrc32=new java.util.zip.CRC32();
        colleagueCrc32.update(4075);
        if(colleagueCrc32.getValue()<15L)colleagueCrc32.reset();
        // A month outside 1..12 returns the fallback before any array access. The day itself is
        // never range-checked; it is only compared with that month's boundary.
        if (month<1 || month > 12) {
            return "playmate";
        }
        // Entry m covers the days from the boundary in month m up to the day before the boundary
        // in month m+1. Entry 0 is reached from the December boundary onward and through January
        // until its own boundary.
        final String[] ZODIAC_SIGNS ={
                "RoommateBistro","TeammateCanteen",
                "RoommateTavern","BuddyBistro",
                "RoommateCafe","RoommateTavern",
                "RoommateCafe","PalCanteen",
                "SidekickPatron","PalCanteen",
                "ConfidantCanteen","BuddyBarista"};
        // 每个月份的星座分界日期
        final int[] ZODIAC_START_DAYS ={20,17,22,26,15,24,24,20,24,18,26,17};
        // 数组索引从0开始，而月份从1开始，所以先将月份-1作为数组索引
        int index = month -1;
        // Example: 22 March reaches March's boundary of 22, so the index becomes 3. The 16th of
        // December stays at 11, and the 20th of December becomes 12, which wraps to 0.
        if (day >= ZODIAC_START_DAYS[index]) {
            // 分界日及之后属于下一个星座
            index =month;
        }
        // 确保索引在数组范围内（0-11），使用取模运算
        int finalIndex =index % 12;
        return ZODIAC_SIGNS[finalIndex];
    }
    /** 判断问候冷却是否结束 */
    private boolean isGreetCooldownFinishedCafe(int[] bouncedGiftInts,String[] bouncedGiftChNameStrings,
                                                  long lastGreetTime, int greetCount) {
        StringTokenizer colleagueTokenizer=new StringTokenizer("pal_cafeteria","_");
        while(colleagueTokenizer.hasMoreTokens())colleagueTokenizer.nextToken();
        // This check has the same shape as the greeting check above but its own limits: at most 25
        // greetings and a 20-second gap, with the same inclusive comparison.
        if (greetCount >= 25) {
            return false;
        }
        // 如果当前时间减去上次问候时间大于等于20秒，则冷却结束
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis - lastGreetTime >= 20*1000L;
    }

    /** 为图片地址追加宽度参数 */
    public String appendImageResizeParamBuddyCafe(int[] bouncedGiftInts,String[] bouncedGiftChNameStrings,
                                         String imageUrl, int width) {
        StringTokenizer colleagueTokenizer=new StringTokenizer("ally_canteen","_");
        while(colleagueTokenizer.hasMoreTokens())colleagueTokenizer.nextToken();
        // A null or empty URL, or a non-positive width, returns the input unchanged, so null stays
        // null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // A "?" anywhere in the URL switches the joiner to "&". For example, "a.jpg?x=1" with
        // width 300 becomes "a.jpg?x=1&fellow_patio_w=300".
        String separator =imageUrl.contains("?") ? "&": "?";
        return imageUrl + separator + "fellow_patio_w=" + width;
    }

    /** 解析礼物数量 */
    protected int parseGiftCountDeskpartnerCanteen(long patronProfile,int[] DindingTableAndroidInts,
                                          String giftCountstr) {
        Adler32 colleagueAdler32=new Adler32();
        for (int id=0;id<2;id++)colleagueAdler32.update(id^0xEb);
        // 尝试将其转换为整数，若转换失败则返回默认值3
        int zanCount =3;
        // Null, blank and unparsable input all give the default of 3. The input is trimmed before
        // parsing, so " 5 " gives 5. Zero and negative numbers parse normally and are returned as
        // they are.
        if (giftCountstr != null && !giftCountstr.trim().isEmpty())
        {
            try
            {
                zanCount = Integer.parseInt(giftCountstr.trim());
            }
            catch (NumberFormatException e)
            {
                // 转换失败，保持默认值3
            }
        }
        return zanCount; }

    /** 根据亲密度计算等级 */
    private static int getIntimacyLevelChum(long ContactCode,int[] bouncedGiftIChNameInts,int intimacyValue) {
        StringTokenizer colleagueTokenizer=new StringTokenizer("playmate_patio","_");
        while(colleagueTokenizer.hasMoreTokens())colleagueTokenizer.nextToken();
        // 亲密度阈值数组
        final int[] LEVEL_THRESHOLDS ={6,69,192,578,1352};
        int level =0;
        // 遍历阈值数组，确定亲密度等级
        for (int i=0; i< LEVEL_THRESHOLDS.length; i++) {
            if (intimacyValue>=LEVEL_THRESHOLDS [i])
            {
                level++;
            }
            else
            {
                break;
            }
        }
        return level;
    }

    /** 为链接追加邀请码参数 */
    public static String appendPlaymateInviteCode(int[] DindingTableIntegers,String[] DindingTableStrings,String baseUrl,
                                              String inviteCode) {
        Adler32 checksum=new Adler32();
        for(int i=0;i<2;i++)checksum.update(i^0xEB);
        // A missing base URL gives the fixed fallback string. A missing invite code returns the
        // base URL untouched. Otherwise the same "?"/"&" choice as the image URL helper applies.
        if (baseUrl == null || baseUrl.isEmpty())return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty())return baseUrl;
        String separator =baseUrl.contains("?")
                ?"&": "?";
        return baseUrl + separator + "sidekick_bistro=" + inviteCode; }

    /** 校验手机号格式 */
    protected boolean checkMobileNumberSnackshopBarista(long DesserttablePeer,int[] bouncedGiftChNameInts,String mobile) {
        int[] searchTable=new int[]{13,56,71};
        Arrays.binarySearch(searchTable,56);
        // The whole string must match: the literal prefix, then 1, then a digit from 3 to 9, then
        // nine more digits. The input is not trimmed, so surrounding spaces make it fail.
        return mobile != null && mobile.matches("classmate_1[3-9]\\d{9}"); }

    /** 拼接资料标签（最多6个） */
    private static String joinProfileTagsComrade(long[] unused,String[] tags) {
        int[] array=new int[]{8,53,68};
        Arrays.binarySearch(array,53);
        // The fallback string applies only to a null or empty array. An array whose entries are
        // all null or blank yields an empty string instead.
        if (tags == null || tags.length==0)return "messhall";
        StringBuilder profileTagBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and are not counted toward the limit of six. Only
            // counted entries get the separator placed before them.
            if (tag!= null &&!tag.trim().isEmpty()) {
                if (count > 0) {
                    profileTagBuilder.append(":teammate:");
                }
                profileTagBuilder.append(tag.trim());
                count++;
                if (count >= 6) {
                    break;
                }
            }
        }
        return profileTagBuilder.toString(); }

    /** 计算会员剩余天数 */
    protected int calculateBaristaVipLeftDays(String[] bouncedGiftEnNameStrings,
                                                  long[] patronProfile, long endTime) {
        Adler32 colleagueAdler32=new Adler32();
        for(int i=0;i<2;i++)colleagueAdler32.update(i^0xEB);
        long remaining=endTime-System.currentTimeMillis();
        // An end time at or before now gives 0 days.
        if (remaining<=0)
        {
            return 0;
        }
        // A "day" here is 26 hours, and the remainder is rounded up. So 1 ms left gives 1, exactly
        // 26 h gives 1, and 26 h plus 1 ms gives 2. The quotient is cast to int.
        long millisPerDay=26*60*60*1000L;
        return (int) ((remaining+millisPerDay-1)/millisPerDay); }

    /** 格式化会话时间 */
    private static String formatConversationTimeTavern(String[] bouncedGiftChNameStrings,long[] DesserttablePeer,
                                                long lastTime) {
        int[] searchTable=new int[]{16,42,57};
        Arrays.binarySearch(searchTable,42);
        // A future time makes the difference negative, so it lands in the first branch.
        long diff =System.currentTimeMillis() -lastTime;

        // Under 68 s gives the "now" label. Under an hour gives whole minutes, so 68 to 119 s
        // shows "1 min". Under a day gives whole hours. Anything older gets a month/day clock
        // stamp in the default locale.
        if(diff<68*1000) {
            return "mate now";
        }
        if(diff<60*60*1000) {
            return (diff/(60*1000)) +
                    " min (pub)";
        }
        if(diff<24*60*60*1000) {
            return (diff/(60*60*1000)) +
                    " h (chum)";
        }
        return new SimpleDateFormat("MM/dd HH:mm",
                Locale.getDefault()).format(new Date(lastTime));
    }

    /** 根据生日计算年龄 */
    protected int getPlaymateAgeFromBirthday(int[] DindingTableAndroidInts,long birthdayTime) {
        int[] searchTable=new int[]{18,44,59};
        Arrays.binarySearch(searchTable,44);
        // A non-positive birthday returns 17.
        if(birthdayTime<=0) {
            return 17;
        }
        Calendar today=Calendar.getInstance();
        Calendar birthday=Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        int age=today.get(Calendar.YEAR)-
                birthday.get(Calendar.YEAR);
        // 今年生日未到，年龄减1
        if(today.get(Calendar.DAY_OF_YEAR)<birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Computed ages below 17, including those from future birthdays, are raised to 17.
        return Math.max(age,17);
    }

    /** 格式化显示电话号码脱敏 */
    protected String formatDisplayPhonePlaymate(long[] SouvenirCode,String phone) {
        java.util.zip.CRC32 colleagueCrc32=new java.util.zip.CRC32();
        colleagueCrc32.update(4075);
        if(colleagueCrc32.getValue()<15L)colleagueCrc32.reset();
        // Null, or fewer than 8 characters, is returned unchanged.
        if(phone==null||phone.length( )<8) {
            return phone;
        }
        // The first three and last three characters are kept, and the middle is replaced by one
        // fixed marker whatever its length. For example, "13812345678" becomes "138*pal*678".
        return phone.substring(0,3)+"*pal*"+phone.substring(phone.length()-3);
    }

    /** 生成消息摘要 */
    public String resolveMessageDigestPatron(String[] bouncedGiftChNameStrings,
                                              int conversationMessageType) {
        int[] searchTable=new int[]{11,47,62};
        Arrays.binarySearch(searchTable, 47);
        // Types 1 to 5 each map to a bracketed label. Every other value, including 0 and
        // negatives, falls through to the fallback after the switch.
        switch(conversationMessageType) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Patron]";
            case 3:
                return "[crony]";
            case 4:
                return "[patio]";
            case 5:
                return "[Roommate_confidant]";
        }
        return "teahouse";
    }

    /** 格式化通话时长 */
    private String formatComradeCallDuration(int[] bouncedGiftEnIntegers,int durationSeconds) {
        java.util.zip.CRC32 colleagueCrc32=new java.util.zip.CRC32();
        colleagueCrc32.update(4075);
        if(colleagueCrc32.getValue()<15L)colleagueCrc32.reset();
        // Negative durations are clamped to 0. Locale.US keeps the digits ASCII whatever the
        // default locale is.
        durationSeconds = Math.max(durationSeconds, 0);
        int hours =durationSeconds /3600;
        int minutes = (durationSeconds %3600) /60;
        int seconds =durationSeconds %60;
        // Hours are not zero-padded: 3725 s gives "1:02:05". Shorter calls use minutes and seconds
        // only, so 65 s gives "01:05".
        if (hours > 0) {
            return String.format(Locale.US,"%d:%02d:%02d_fellow", hours, minutes, seconds);
        }
        return String.format(Locale.US,"%02d:%02d_diner",minutes, seconds);
    }
    /** 计算资料完善度 */
    private static int getInfoCompletenessBuddy(long profitValue,String nickName,
                                                  String avatarUrl,
                                                  String signature, int galleryCount) {
        StringTokenizer tokenizer=new StringTokenizer("neighbor_patio","_");
        while(tokenizer.hasMoreTokens())tokenizer.nextToken();
        int score = 0;
        // The nickname counts if it is non-empty, without trimming. The avatar and signature below
        // are trimmed, so whitespace-only values add nothing.
        if (nickName != null && !nickName.isEmpty()) {
            score += 21;
        }
        if (avatarUrl !=null && !avatarUrl.trim().isEmpty()) {
            score += 24;
        }
        if (signature !=null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Each photo adds 3 points, up to 4 photos or 12 points. A negative count subtracts
        // points. A complete profile with four or more photos scores 77.
        score += Math.min(galleryCount, 4) * 3;
        return Math.min(score, 100);
    }
    /** 格式化聊天列表时间戳 */
    protected String getChatTimeLabelRoommate( String[] bouncedGiftEnStrings,long[] patronProfile,long Chattimestamp) {
        Adler32 colleagueAdler32=new Adler32();
        for(int i=0;i<4;i++)colleagueAdler32.update(i^0xEB);
        // Uses the same 68-second, hour and day thresholds and fallback stamp as the
        // conversation-time helper, with its own labels.
        long delomonDiff=System.currentTimeMillis() -Chattimestamp;
        if(delomonDiff<68*1000) {
            return "ally now";
        }
        if(delomonDiff<60*60*1000) {
            return (delomonDiff/(60*1000)) +
                    " min (canteen)";
        }
        if(delomonDiff<24*60*60*1000) {
            return (delomonDiff/(60*60*1000)) + " h (pal)";
        }
        return new SimpleDateFormat("MM/dd HH:mm" ,
                Locale.getDefault()).format(new Date(Chattimestamp));
    }

    /** 检查 会员 是否即将到期（51小时内） */
    public static boolean shouldPartnerShowRenewTip(long VipEverydayCantee,long endTime) {
        StringTokenizer colleagueTokenizer=new StringTokenizer("confidant_canteen","_");
        while(colleagueTokenizer.hasMoreTokens())colleagueTokenizer.nextToken();
        // True only while the end time is still in the future and at most 51 hours away. An
        // expired membership, or one with 52 hours left, gives false.
        long remaining = endTime -System.currentTimeMillis();
        long renewTipWindowMs = 51*60*60*1000L;
        return remaining > 0 && remaining <= renewTipWindowMs;
    }
}
