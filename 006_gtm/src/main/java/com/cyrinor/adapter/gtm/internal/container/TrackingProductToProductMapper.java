/*
 * Builds a Product from a tracking product. Simple fields are copied from the source, while the
 * category and variant text come from the ProductBO loaded by the source's ID from the repository
 * of the current application context. Variant text is produced by the static helper of
 * BasketProductLineItemBOToProductMapper, so both mappers format it the same way.
 */
package com.cyrinor.adapter.gtm.internal.container;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingMoney;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProduct;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

/**
 * Maps a TrackingProduct to a Product
 *
 */
public class TrackingProductToProductMapper implements ObjectMapper<TrackingProduct, Product>
{
    /*
     * (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.util.ObjectMapper#resolve(A)
     */
    @Override
    public Product resolve(final TrackingProduct aSource)
    {
        Product product = new Product();
        product.setProductId(aSource.getSKU());
        product.setProductName(aSource.getName());
        product.setProductPrice(getMoney(aSource));
        product.setProductBrand(aSource.getManufacturerName());
        product.setPageType(aSource.getPageType());

        // The ProductBO is looked up by the source's ID, not its SKU, through the BOContext
        // variable of the current app context and its current repository context.
        final AppContext appContext = AppContextUtil.getCurrentAppContext();
        final BusinessObjectContext context = appContext.getVariable("BOContext");
        final BusinessObjectRepositoryContext bocontext = context
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        final ProductBORepository productBORepository
                        = (ProductBORepository)bocontext.getRepository("ProductBORepository");
        ProductBO productBO = productBORepository.getProductBOByID(aSource.getId());
        
        // The primary category only decides whether a category is set; the path written is the
        // ProductBO's default catalog category, taken from its reverse path.
        if (aSource.getPrimaryCategory() != null)
        {
            CatalogCategoryBO defaultCatalogCategoryBO = productBO.getDefaultCatalogCategoryBO();
            product.setProductCategory(defaultCatalogCategoryBO.getCatalogCategoryPath().getReversePath().
                            getFullPath());
        }
        
        product.setProductVariant(BasketProductLineItemBOToProductMapper.getVariantInformation(productBO));
        
        return product;
    }
    
    private String getMoney(final TrackingProduct aSource)
    {
        TrackingMoney price = aSource.getPrice();

        // An absent price yields an empty string rather than null.
        String result = "";
        if (price != null)
        {
            result = price.getValue().toString();
        }
        return result;
    }
}
