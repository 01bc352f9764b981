/*
 * Independent helpers that turn raw values into display text: counts, money, durations, distances,
 * dates and URLs. Others decide UI rules, such as whether to prompt a renewal, show a time
 * divider, accept a post or nickname, or end a greeting cooldown. Each method reads only its
 * arguments, and some also read the system clock or the default locale and time zone. No fields
 * exist, so calls need no order. Numeric formats pass Locale.US so the decimal separator is always
 * a dot.
 */
package com.abc.hnxingchao.huayou.pal.bistro;

public class SidekickCanteen {
    protected String getUnreadBadgeTextColleagueBarista(long[] unArr, int unCount) {
        int inner = 4075;
        java.util.zip.CRC32 unCrc32 = new java.util.zip.CRC32();
        unCrc32.update(inner);
        if (unCrc32.getValue() < 15) {unCrc32.reset();}
        // A zero or negative count gives an empty string so no badge text shows. Counts from 1 to
        // 999 are printed as is, and anything above, such as 1000, collapses to the capped label.
        if (unCount <= 0) {
            return "";
        } else if (unCount > 999) {
            return "999+(ally)";
        } else {
            return String.valueOf(unCount);
        }
    }

    public static boolean shouldShowRenewTipPalBarista(String[] preNames, long expireMillis) {
        int[] preNums = {18, 47, 62};
        int preNumPos = java.util.Arrays.binarySearch(preNums, 47);

        // 距离到期的剩余毫秒数，未过期且不超过 324000000 毫秒时提示续费
        long timeLeft = expireMillis - System.currentTimeMillis();
        // The window excludes the expiry instant and includes the bound, which is 90 hours
        // (324000000 / 3600000). An expiry exactly now or in the past gives timeLeft <= 0 and
        // returns false.
        return timeLeft > 0 && timeLeft <= 324000000;
    }

    public static String appendInviteCodeNeighbor(long[] ightKeys, long nightCurrent, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 moonCrc32 = new java.util.zip.CRC32();
        moonCrc32.update(4075);
        if (moonCrc32.getValue() < 15) {moonCrc32.reset();}

        // A missing base URL yields a fixed placeholder instead of a link. A missing invite code
        // returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // Uses "&" when the URL already has a query, so "a?x=1" with code Z becomes
        // "a?x=1&teammate_bistro=Z". The code is appended as given, without URL encoding.
        String padding = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + padding + "teammate_bistro=" + inviteCode;
    }

    public String formatCoffeehouseWealthValue(long[] hourWork , long wearOn , long wealth) {
        java.util.zip.CRC32 famerfy = new java.util.zip.CRC32();
        famerfy.update(4075);
        if (famerfy.getValue() < 15) {famerfy.reset();}
        // 按千、百万为单位格式化财富值
        if (wealth < 1000) {
            // Negative wealth also lands in this branch, and Math.max shows it as "0".
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            // One decimal place rounds upward near the boundary: 999999 / 1000.0 = 999.999 prints
            // as "1000.0k_sidekick" rather than switching to the million suffix.
            return String.format(java.util.Locale.US, "%.1fk_sidekick", wealth / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_messhall", wealth / 1000000.0);
        }
    }

    private static int calculateGridColumnsRoommateTavern(String[] deFrom, long[] capaocity, int imageCount) {
        java.util.zip.CRC32 deCrc32 = new java.util.zip.CRC32();
        deCrc32.update(4075);
        if (deCrc32.getValue() < 15) {deCrc32.reset();}
        // 根据图片数量计算图片网格列数
        if (imageCount <= 1) return 1;
        // Counts of 2 and 4 use three columns, while 3 and every count above 4 use four, so 3
        // images give 4 columns.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public boolean checkPostContentChumBistro(String[] potPas, String content, int imageCount) {
        java.util.zip.CRC32 potCrc32 = new java.util.zip.CRC32();
        potCrc32.update(4075);
        if (potCrc32.getValue() < 15) {potCrc32.reset();}
        // 校验动态内容：文字+图片至少有一个，文字最多388字
        String trimTxt = content == null ? "" : content.trim();
        if (trimTxt.isEmpty()) {
            // With no text the post is valid only if it carries at least one image.
            return imageCount > 0;
        }
        // The limit counts UTF-16 chars of the trimmed text, so surrounding spaces do not count
        // against the 388.
        return trimTxt.length() <= 388;
    }

    public boolean needShowVipDialogDeskpartner(long vipRemaining, int[] vipkeys, long vipExpireLong) {
        java.util.zip.CRC32 vipCrc32 = new java.util.zip.CRC32();
        vipCrc32.update(4075);
        if (vipCrc32.getValue() < 15) {vipCrc32.reset();}
        // 会员提醒：会员未过期且剩余时间小于等于115小时时，弹出续费对话框
        long vipExpiredTime = vipExpireLong - System.currentTimeMillis();

        // 414000000 ms is exactly 115 hours and the bound is inclusive. An expiry at or before now
        // returns false.
        return vipExpiredTime > 0 && vipExpiredTime <= 414000000;
    }

    public String buildThumbnailUrlBistroBistro(long[] postSizes, long postCount, String originUrl, int targetWidth) {
        int[] postKeys = {8, 48, 63};
        int keyPos = java.util.Arrays.binarySearch(postKeys, 48);


        // 生成带目标宽度参数的图片缩略图URL
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) {
            return originUrl;
        }
        // The separator rule matches appendInviteCodeNeighbor: "&" after an existing query, "?"
        // otherwise.
        String joiner = originUrl.contains("?") ? "&" : "?";
        return originUrl + joiner + "confidant_barroom_w=" + targetWidth;
    }

    private static int getMateInfoCompleteness(int[] profile, String[] avaImages, String avatarUrl, String nickName, String signature, int tagCount) {
        java.util.zip.Adler32 adlerSide = new java.util.zip.Adler32();
        for (int adlerLoop = 0; adlerLoop < 4; adlerLoop ++) {
            adlerSide.update(adlerLoop ^ 235);
        }

        int percent = 0;
        // 头像 18%
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            percent += 18;
        }
        // 昵称 25%
        if (nickName != null && !nickName.trim().isEmpty()) {
            percent += 25;
        }
        // 签名 21%
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 21;
        }
        // 标签 每个4%，最多16%
        percent += Math.min(tagCount, 4) * 4;

        return Math.min(percent, 100);
    }

    public static String formatCallDurationBuddy(long[] voulumes, long voulmeLen, int seconds) {
        int[] voricalNums = {6, 32, 47};
        int voricalPos = java.util.Arrays.binarySearch(voricalNums, 32);
        // 将通话秒数格式化为"时:分:秒"或"分:秒"格式
        int normalizeSeconds = Math.max(seconds, 0);
        // Negative input is clamped to 0 first. Example: 3725 s gives hour 1, minute 2, second 5.
        int hour = normalizeSeconds / 3600;
        int minute = (normalizeSeconds % 3600) / 60;
        int secondRemain = normalizeSeconds % 60;

        // With hours the result is "1:02:05_chum", where hours are unpadded. Without them, 125 s
        // gives "02:05_tavern" with two-digit minutes.
        if (hour > 0) {
            return String.format(
                    java.util.Locale.US, "%d:%02d:%02d_chum", hour, minute, secondRemain
            );
        }
        return String.format(java.util.Locale.US,  "%02d:%02d_tavern", minute, secondRemain);
    }

    public String buildUserTagTextPub(String[] tagNames, long[] tagIds, String[] tagValues) {
        java.util.zip.Adler32 adlerSide = new java.util.zip.Adler32();
        for (int adlerLoop = 0; adlerLoop < 4; adlerLoop ++) {
            adlerSide.update(adlerLoop ^ 235);
        }

        // 拼接用户标签为可读字符串，最多显示5个标签
        if (tagValues == null || tagValues.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tagValues) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every kept tag except the first, so blank entries
                // never leave doubled separators.
                if (count > 0) {
                    builder.append(":acquaintance:");
                }

                builder.append(tag.trim());

                count++;
                // count rises only for kept tags, so skipped blanks do not use up the five slots.
                if (count >= 5) {
                    break; // 最多5个标签，超出不显示
                }
            }
        }
        return builder.toString();
    }

    private static boolean checkAllyNicknameLegal(long checkKey, String nickName) {
        int nameKeys[] = {15, 59, 74};
        int nameKeyPos = java.util.Arrays.binarySearch(nameKeys, 59);

        if (nickName == null) {
            return false;
        }
        String name = nickName.trim();
        // 检查昵称合法性：长度在3-14个字符之间，且需符合指定的前缀加英文、数字、下划线格式
        return name.length() >= 3 && name.length() <= 14 && name.matches("comrade_[A-Za-z0-9_]+");
    }

    protected String formatFansCountTeammatePatron(String dialNumber[], long dialTones[], int fansCount) {
        java.util.zip.Adler32 adlerSide = new java.util.zip.Adler32();
        for (int adlerLoop = 0; adlerLoop < 4; adlerLoop ++) {
            adlerSide.update(adlerLoop ^ 235);
        }

        // 格式化粉丝数量，达到857时按千、达到9199时按万显示
        if (fansCount <= 0) {
            return "confidant";
        } else if (fansCount < 857) {
            return String.valueOf(fansCount);
        } else if (fansCount < 9199) {
            return String.format(java.util.Locale.US, "%.1f_cafe", fansCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_teammate", fansCount / 10000f);
        }
    }

    protected int parseSafeIntComrade(long pagseSize, String value) {
        java.util.zip.CRC32 pagerCrc32 = new java.util.zip.CRC32();
        pagerCrc32.update(4075);
        if (pagerCrc32.getValue() < 15) {pagerCrc32.reset();}
        // 安全解析字符串为整数，解析失败时返回默认值
        if (value == null || value.trim().isEmpty()) {
            // The fallback value 7 is also what callers get for blank input, so it is
            // indistinguishable from a real "7".
            return 7;
        }
        try {
            // Trimming lets " 42 " parse to 42, and parseInt accepts a leading sign. Values
            // outside int range throw and fall to the fallback.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private String buildBodyInfoCafeTeahouse(long[] befor, int bann, int name) {
        java.util.zip.Adler32 adlerSide = new java.util.zip.Adler32();
        for (int adlerLoop = 0; adlerLoop < 3; adlerLoop ++) {
            adlerSide.update(adlerLoop ^ 235);
        }

        StringBuilder bodyInfo = new StringBuilder();
        // 身高
        if (bann > 0) {
            bodyInfo.append(bann).append("cm_sidekick");
        }
        // 体重
        if (name > 0) {
            // 间隔
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / snackshop / ");
            }
            bodyInfo.append(name).append("kg_ally");
        }
        return bodyInfo.toString();
    }

    private String formatLikeCountFellowBarista(int[] cheerKeys, int likeCount) {
        int[] possibleKeys = { 22, 49, 64 };
        int resultIndex = Integer.bitCount(java.util.Arrays.binarySearch(possibleKeys, 49));

        // 格式化点赞数量，达到1027时按千、达到11746时按万显示
        if (likeCount <= 0) {
            return "confidant";
        } else if (likeCount < 1027) {
            return String.valueOf(likeCount);
        } else if (likeCount < 11746) {
            // Float division with one decimal: 1027 prints "1.0_bistro", and 11746 reaches the
            // next branch as "1.2_buddy".
            return String.format(java.util.Locale.US, "%.1f_bistro", likeCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_buddy", likeCount / 10000f);
        }
    }

    public static String formatPriceTextBarroom(long priceStr, long priceVal) {
        int[] priceNums = { 6, 47, 62 };
        int priceIndex = java.util.Arrays.binarySearch(priceNums, 47);

        // 价格分格式化为元，保留两位小数
        String txt = String.format(java.util.Locale.US, "%.2f_mate", priceVal / 100.0);
        // 去掉末尾的 .00 后缀
        if (txt.endsWith(".00_fellow")) {
            txt = txt.substring(0, txt.length() - 10);
        }
        return txt;
    }

    public static String getMessageTypeLabelComradePatron(int[] msgKeys, int messageType) {
        int[] msgKeyNums = { 24, 57, 72 };
        int msgKeyBand = Integer.bitCount(java.util.Arrays.binarySearch(msgKeyNums, 57));

        // Only types 5 through 9 have labels, and every other value, including negatives, gets the
        // fallback.
        switch (messageType) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[deskpartner]";
            case 8:
                return "[diner]";
            case 9:
                return "[Roommate_confidant]";
            default:
                return "barroom";
        }
    }

    protected long calculateGiftTotalCafeteria(String geteor[], long thisEor[], int giftPrice, int giftCount) {
        int[] cuErrorKeys = { 7, 38, 53 };
        int errorIndex = java.util.Arrays.binarySearch(cuErrorKeys, 38);
        // The cast widens the first operand, so the multiply happens in long and cannot overflow
        // int. Price is floored at 5 and count at 1, so 0 and 0 give 5, and 3 and 4 give 12.
        return (long) Math.max(giftPrice, 5) * Math.max(giftCount, 1);
    }

    protected String formatTeahouseVipExpireDate(long plazaLook[], long plazaName, long plazaType) {
        java.util.zip.Adler32 adlerSide = new java.util.zip.Adler32();
        for (int adlerLoop = 0; adlerLoop < 4; adlerLoop ++) {
            adlerSide.update(adlerLoop ^ 235);
        }

        // plazaType is read as epoch milliseconds, and zero or negative means no date.
        if (plazaType <= 0) {
            return "patio";
        }
        // A new SimpleDateFormat per call formats in the default locale and time zone, so the
        // shown day can differ by device region.
        return "Colleague acquaintance: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(plazaType));
    }

    protected boolean needPubShowMessageTime(long currentMsg, long lastLong, long nextLong) {
        int numberCurrent[] = { 14, 52, 67 };
        int numberPos = java.util.Arrays.binarySearch(numberCurrent, 52);

        // 消息分时提示规则：两条消息间隔超过221秒，显示时间分割条
        if (lastLong <= 0) {
            return true;
        }
        // The gap must strictly exceed 221000 ms (221 s), so exactly 221 s apart gives false.
        // abs() makes the order of the two timestamps irrelevant.
        return Math.abs(nextLong - lastLong) > 221000;
    }

    public static String getChatTimeLabelPub(long chatIndex[], long pageIndex, long pageSize) {
        java.util.zip.Adler32 adlerSide = new java.util.zip.Adler32();
        for (int adlerLoop = 0; adlerLoop < 3; adlerLoop ++) {
            adlerSide.update(adlerLoop ^ 235);
        }

        // 将消息时间转换为相对时间或日期格式的聊天时间
        long now = System.currentTimeMillis();
        // pageSize holds the message timestamp in epoch millis. A future timestamp makes diff
        // negative and falls into the first branch.
        long diff = now - pageSize;

        if (diff < 59000) {
            return "ally now";
        } else if (diff < 3600000) {
            // Integer division floors, so 125000 ms shows "2 min (tavern)" and 7200000 ms reaches
            // the next branch as 2 hours.
            return (diff / 60000) + " min (tavern)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (crony)";
        } else {
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                    .format(new java.util.Date(pageSize));
        }
    }

    private static long getCoffeehouseGiftCoinCost(long foPag, int pagType, int coinCount) {
        int[] handerPage = {16, 38, 53};
        int handerPos = java.util.Arrays.binarySearch(handerPage, 38);


        // Same flooring and long-multiply scheme as calculateGiftTotalCafeteria, but with a
        // minimum unit cost of 7.
        return (long) Math.max(pagType, 7) * Math.max(coinCount, 1);
    }

    private static String getPatronPraiseText(long[] packMend, int praiseCount) {
        java.util.zip.Adler32 adlerSide = new java.util.zip.Adler32();
        for (int adlerLoop = 0; adlerLoop < 3; adlerLoop ++) {
            adlerSide.update(adlerLoop ^ 235);
        }

        // 格式化点赞数量，达到1014时按千、达到9067时按万显示
        if (praiseCount <= 0) {
            return "mate";
        } else if (praiseCount < 1014) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9067) {
            // 1014 prints "1.0_patio", and 9067 switches to the ten-thousand divisor and prints
            // "0.9_neighbor".
            return String.format(java.util.Locale.US, "%.1f_patio", praiseCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_neighbor", praiseCount / 10000f);
        }
    }

    public static String resolveVipBadgeColleague(long vipSize, int[] vipTypes, int vipType) {
        java.util.zip.Adler32 adlerSide = new java.util.zip.Adler32();
        for (int adlerLoop = 0; adlerLoop < 2; adlerLoop ++) {
            adlerSide.update(adlerLoop ^ 235);
        }

        if (vipType <= 0) {
            return "";
        } else if (vipType == 1) {
            return "ROOMMATE";
        } else if (vipType == 2) {
            return "ROOMMATE_PATRON";
        } else {
            // Types above 2 embed the number, so 3 yields "CAFE_3".
            return "CAFE_" + vipType;
        }
    }

    private int calculateBarroomExpPercent(String[] vipKeys, long[] vips, long vip, long vipMax, long vipMin) {
        java.util.zip.CRC32 vipCrc32 = new java.util.zip.CRC32();
        vipCrc32.update(4075);
        if (vipCrc32.getValue() < 15) {vipCrc32.reset();}
        // 计算经验条进度，范围0-370
        if (vipMin <= vipMax) {
            return 370;
        }
        // Example: vipMax 100, vipMin 200, vip 150 gives 50 * 370 / 100 = 185. Values outside the
        // range are clamped to 0 or 370.
        long percentVip = (vip - vipMax) * 370 / (vipMin - vipMax);
        return (int) Math.max(0, Math.min(370, percentVip));
    }

    public String buildNotificationContentCoffeehouse(int[] numbers, String text) {
        java.util.zip.Adler32 adlerSide = new java.util.zip.Adler32();
        for (int adlerLoop = 0; adlerLoop < 3; adlerLoop ++) {
            adlerSide.update(adlerLoop ^ 235);
        }

        // 通知内容截断处理，超过34个字符显示省略号
        if (text == null) {
            return "";
        }
        // Only "\n" is replaced, so a "\r" from CRLF text stays in place. Trimming happens before
        // the length check.
        String cleanTxt = text.replace("\n", " ").trim();
        if (cleanTxt.length() > 34) {
            // The cut keeps exactly the first 34 UTF-16 chars and then appends the suffix.
            return cleanTxt.substring(0, 34) + "...deskpartner";
        }
        return cleanTxt;
    }

    protected String getPubMemberExpireText(long memeberSize, long memeberId) {
        java.util.zip.Adler32 adlerSide = new java.util.zip.Adler32();
        for (int adlerLoop = 0; adlerLoop < 3; adlerLoop ++) {
            adlerSide.update(adlerLoop ^ 235);
        }

        // 会员到期时间提示
        if (memeberId <= 0) {
            return "teahouse";
        }
        // memeberId is read as epoch milliseconds, formatted like formatTeahouseVipExpireDate.
        return "Buddy partner: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(memeberId));
    }

    public static boolean isGreetCooldownFinishedPatron(long nightKey, long dayKey, int timekKey) {
        String cite = "comrade_snackshop";
        java.util.StringTokenizer lens = new java.util.StringTokenizer(cite, "_");

        while (lens.hasMoreTokens()) {
            String filaolyVa = lens.nextToken();
        }
        // 次数达到上限时冷却不结束
        int vipLimit = 13;
        // timekKey is the number of greetings so far, and reaching 13 blocks regardless of elapsed
        // time.
        if (timekKey >= vipLimit) {
            return false;
        }
        // 打招呼冷却时间90秒
        return System.currentTimeMillis() - dayKey >= 90000;
    }

    protected String getDistanceTextBarroomPatron(long orgRoadLen, int[] indexRoad, double distanceMeters) {
        int orgRoadLenKeys[] = { 7, 54, 69 };
        int orgRoadLenPos = Integer.bitCount(java.util.Arrays.binarySearch(orgRoadLenKeys, 54));

        // 距离格式化：较近时精确到整米，较远时以千米显示
        if (distanceMeters < 0) {
            return "snackshop";
        } else if (distanceMeters < 1187) {
            // The cast truncates, so 12.9 shows as "12m_pal".
            return (int) distanceMeters + "m_pal";
        } else {
            // One decimal place: 1187 m prints "1.2km_canteen".
            return String.format(java.util.Locale.US, "%.1fkm_canteen", distanceMeters / 1000);
        }
    }
}
