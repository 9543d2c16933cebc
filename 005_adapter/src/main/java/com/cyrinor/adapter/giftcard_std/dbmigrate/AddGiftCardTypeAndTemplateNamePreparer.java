/*
 * Database migration preparer that fills in a missing type or template name on the gift cards of
 * one domain, named by the first preparer parameter. checkParameters must run first, because it
 * stores that domain name; prepare does nothing and returns false. migrate looks up the domain and
 * loads its gift cards through the GiftCardPO factory. For each card lacking either value, it
 * resolves the card's product through GiftCardUtils and derives the template name from the product
 * name and the type from the product's service type.
 */
package com.cyrinor.adapter.giftcard_std.dbmigrate;

import com.cyrinor.adapter.giftcard_std.GiftCardUtils;
import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardDTO;
import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardPO;
import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardPOFactory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.mvc.capi.product.ServiceTypeBO;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Changing gift card type and template name whenever domain name is specified.
 * 
 */
// tag::prel-class[]
public class AddGiftCardTypeAndTemplateNamePreparer extends Preparer
{
    @Inject
    DomainMgr domainMgr;
    @Inject
    GiftCardUtils giftCardUtils;

    private String domainName;

    @Override
    public boolean checkParameters()
    {
        // With no parameter the preparer is rejected before the superclass check runs, and
        // domainName stays null.
        if (getNumberOfParameters() < 1)
        {
            return false;
        }

        // Stored before the superclass check, so domainName is set even when that check rejects
        // the parameters.
        this.domainName = getParameter(0);

        if (!super.checkParameters())
        {
            return false;
        }
        return true;
    }

    public boolean prepare()
    {
        return false;
    }
    // end::prel-class[]

    // tag::migrate[]
    public boolean migrate()
    {
        Domain d = this.domainMgr.getDomainByName(domainName);
        // An unknown domain name ends the migration with false before any card is read.
        if (d == null)
        {
            Logger.error(this, "Gift card migration failed. No domain with name '{}' found", domainName);
            return false;
        }

        GiftCardPOFactory giftCardFactory = (GiftCardPOFactory) NamingMgr.getInstance().lookupFactory(GiftCardPO.class);
        Collection<GiftCardPO> giftCardsCollection = giftCardFactory.getObjectsByDomainID(d.getDomainID());

        for (GiftCardPO gc : giftCardsCollection)
        {
            // A value counts as missing when it is null or empty, so null and "" are handled
            // alike.
            boolean typeIsMissing = gc.getTypeNull() || gc.getType().isEmpty();
            boolean templateNameIsMissing = gc.getTemplateNameNull() || gc.getTemplateName().isEmpty();

            if (typeIsMissing || templateNameIsMissing)
            {
                // getProductBOByProductRef resolves the product repository from the current app
                // context, so the site's default application context is forced before each lookup.
                d.getSite().getDefaultApplication().forceApplicationContext();
                ProductBO productBO = getGiftCardUtils().getProductBOByProductRef(gc.getProductRef());
                if (productBO == null)
                {
                    // A card whose product cannot be found is left unchanged, with its missing
                    // values still missing.
                    continue;
                }

                if (templateNameIsMissing)
                {
                    gc.setTemplateName(productBO.getName());
                }
                // if type is still missing
                if (typeIsMissing)
                {
                    ServiceTypeBO serviceTypeBO = productBO.getServiceTypeBO();
                    if (serviceTypeBO != null)
                    {
                        // Both checks run in turn, so a service type reporting both digital and
                        // physical ends as PHYSICAL. A service type reporting neither leaves the
                        // type unset.
                        if (serviceTypeBO.isDigitalGiftCard())
                        {
                            gc.setType(GiftCardDTO.GiftCardType.DIGITAL.toString());
                        }
                        if (serviceTypeBO.isPhysicalGiftCard())
                        {
                            gc.setType(GiftCardDTO.GiftCardType.PHYSICAL.toString());
                        }
                    }
                    else // all products without an explicit service type should be treated as digital cards
                    {
                        // Without a service type the card becomes DIGITAL.
                        gc.setType(GiftCardDTO.GiftCardType.DIGITAL.toString());
                    }
                }
            }
        }
        // Returns true even when some cards were skipped because their product was missing.
        return true;
    }
    // end::migrate[]

    private GiftCardUtils getGiftCardUtils()
    {
        return this.giftCardUtils;
    }
}
