-- result: rows
-- The gift cards of a domain: each card, its first transaction and its balance (the sum of its transactions).
SELECT gc.UUID AS giftcarduuid, ft.UUID AS firsttransactionuuid, SUM(t.AMOUNTVALUE) AS remainingamount
FROM GIFTCARD gc
JOIN GIFTCARDTRANSACTION ft ON ft.GIFTCARDUUID = gc.UUID AND ft.SEQUENCENUMBER = 1
JOIN GIFTCARDTRANSACTION t ON t.GIFTCARDUUID = gc.UUID
WHERE gc.DOMAINID = :GiftCardDomain
GROUP BY gc.UUID, ft.UUID, ft.TRANSACTIONDATE
ORDER BY ft.TRANSACTIONDATE, gc.UUID
